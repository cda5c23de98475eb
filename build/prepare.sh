#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml, exec-maven-plugin). From a clean checkout it:
#  1. copies every file named in build/lists/*.txt from src/main/java to target/listed, the one
#     source folder that kotlinc and javac compile (with stubs/ and the generated R classes);
#  2. puts each AAR's classes.jar (and libs/*.jar) where the compilers and surefire look:
#     target/classes for main AARs, target/test-classes for test-only AARs; the support-library types
#     they name are pointed at AndroidX (build/jetify.py, as Gradle's Jetifier does);
#  3. runs Debian's aapt over src/main/res and the AARs' res/ to make R for every package the code
#     imports R from, and the resource apk that Robolectric reads (test_config.properties).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
cd "$base"

# 1. sources
rm -rf "$t/listed"; mkdir -p "$t/listed"
cat build/lists/*.txt 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | sort -u > "$t/listed.txt" || true
if [ -s "$t/listed.txt" ]; then
  tar -C src/main/java -cf - -T "$t/listed.txt" | tar -C "$t/listed" -xf -
fi

# 2. AAR classes and resources
mkdir -p "$t/classes" "$t/test-classes" "$t/aar-res"
unpack() { # aar dest
  local aar=$1 dest=$2 name tmp
  name=$(basename "$aar" .aar)
  [ -f "$t/aar-res/$name.done" ] && return 0
  tmp="$t/aar-res/$name"; rm -rf "$tmp"; mkdir -p "$tmp"
  unzip -q -o "$aar" -d "$tmp"
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -x 'META-INF/*' 'module-info.class' -d "$dest" || [ $? -eq 11 ]
      unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d "$dest" || [ $? -eq 11 ] # kotlinc finds top-level members through these
      { unzip -Z1 "$j" | grep -E '^[^/]+/.*\.class$' | grep -vE '^(META-INF|androidx?)/' || true; } |
        (cd "$dest" && xargs -r python3 "$base/build/jetify.py"); fi
  done
  if [ -d "$tmp/res" ]; then # Debian's aapt (v1) wants the long form of an id item, no format on android: attrs, and
    # an id that a layout names before it defines it written with @+id
    { grep -rlE '<id name=|name="android:|"@id/' "$tmp/res" || true; } | xargs -r sed -i -E \
      -e 's#"@id/#"@+id/#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"[[:space:]]*/>#<attr name="\1"/>#g'
  fi
  touch "$t/aar-res/$name.done"
}
for a in "$t"/aars/main/*.aar; do [ -f "$a" ] && unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do
  [ -f "$a" ] || continue
  [ -f "$t/aars/main/$(basename "$a")" ] && continue
  unpack "$a" "$t/test-classes"
done

# 3. R and the resource apk
fw=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
pkgs=(com.baidu.xirang com.baidu.poly com.dalvolor.credit.localimageselector com.baidu.swan.apps com.baidu.searchbox.unitedscheme.core)
for a in "$t"/aars/main/*.aar; do
  [ -f "$a" ] || continue
  d="$t/aar-res/$(basename "$a" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p src/main/assets "$t/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res_args[@]}" -A src/main/assets \
  -I "$fw" -J "$t/generated-sources/r" -F "$t/resources.apk" --extra-packages "$extra"
cfg="$t/test-classes/com/android/tools"; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.apk
android_custom_package=com.yy.union.builtin
PROPS
