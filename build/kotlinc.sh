#!/usr/bin/env bash
# Runs in Maven's compile phase, before javac: compiles the Kotlin files of target/listed and stubs/
# (reading the Java files beside them) into target/kotlin-classes, then copies them into
# target/classes for javac. kotlinc must not write into target/classes, where the AAR classes are:
# there it could not resolve the nested supertypes of AndroidX activities (FragmentActivity).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
[ -n "$(find "$t/listed" "$base/stubs" -name '*.kt' -print -quit)" ] || exit 0
rm -rf "$t/kotlin-classes"
java -Xmx6g -Xss8m -cp "$t/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
  -no-stdlib -no-reflect -nowarn -jvm-target 1.8 -module-name live-plugin \
  -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@io.reactivex.annotations:warn \
  -Xskip-metadata-version-check \
  -cp "$t/classes:$(tr : '\n' < "$t/compile.classpath" | grep -v '\.aar$' | paste -sd:)" -d "$t/kotlin-classes" \
  "$t/listed" "$base/stubs" "$t/generated-sources/r"
cp -r "$t/kotlin-classes/." "$t/classes/"
