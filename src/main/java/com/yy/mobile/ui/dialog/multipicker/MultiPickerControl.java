/*
 * Turns a JSON description into one to three NumberPickerView columns and reports back what was
 * picked. With "mode" 1, the default, "content" is a tree of objects that each have a "title" and
 * an optional nested "content". The top titles become topString, and each child array is stored in
 * pickerInfo under its parent's item, so changing picker1 or picker2 refills the columns below it.
 * Any other mode reads "content" as separate string arrays stored under the keys "0", "1" and "2".
 * setPickerView binds the views and applies the optional preselected names; it must run before
 * getSelectedJson, which lists titles and indexes for the visible columns.
 */
package com.yy.mobile.ui.dialog.multipicker;

import android.view.View;

import com.yy.mobile.ui.widget.NumberPickerView;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc: 1级或2级联动 包含NumberPickerView jsonData的解析逻辑
 */
public class MultiPickerControl implements MultiPickerDialogManager.IMultiPickerControl {

    public static final String TAG = "MultiPickerControl";
    public NumberPickerView.Item[] topString;
    public Map<NumberPickerView.Item, NumberPickerView.Item[]> pickerInfo;
    public NumberPickerView picker1;
    public NumberPickerView picker2;
    public NumberPickerView picker3;
    /**
     * Set from the parsed mode: true means linked columns, false means separate ones; it also
     * chooses the test in checkDataValid.
     */
    public boolean needListenVauleChange = true;
    /**
     * Holds one name per column, in column order, to preselect; null means nothing is preselected.
     */
    public ArrayList<String> mSelectedValues;
    public boolean wrapSelectorWheel = true;

    /**
     * Returns the index of the first item whose name equals the wanted name for this column, or -1
     * when there is no wanted name, the items are null or nothing matches; for example, items [A,
     * B, C] with the wanted name "B" give 1.
     */
    private int getDefaultSelectedVaule(int pickerIndex, NumberPickerView.Item[] item) {
        if (pickerIndex < 0 || item == null || mSelectedValues == null || mSelectedValues.size() <= pickerIndex) {
            return -1;
        }

        for (int i = 0; i < item.length; i++) {
            if (item[i].name().equals(mSelectedValues.get(pickerIndex))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Leaves pickerInfo and topString null, so checkDataValid fails and setPickerView returns at
     * once.
     */
    public MultiPickerControl() {
    }

    public MultiPickerControl(String jsonStr) {
        pickerInfo = new HashMap<>();
        parseData(jsonStr);
    }

    public MultiPickerControl(String jsonStr, ArrayList<String> selectedValues) {
        pickerInfo = new HashMap<>();
        mSelectedValues = selectedValues;
        parseData(jsonStr);
    }

    /**
     * Parse errors are logged and swallowed, keeping whatever was built so far; a missing
     * "content" fails on arr.length() and ends up here.
     */
    private void parseData(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray arr = jsonObject.optJSONArray("content");
            int mode = jsonObject.optInt("mode", 1);
            needListenVauleChange = (mode == 1);
            if (needListenVauleChange) {
                parseSubJson(arr, null, 0);
            } else {
                parseArraySubJson(arr);
            }
        } catch (Exception e) {
            MLog.error(TAG, "parseData:" + e.getMessage());
        }

    }

    /**
     * Entries that are empty or not arrays are skipped, but they still use up their index, so
     * content [["a"], [], ["b"]] stores keys "0" and "2" only, and picker2 is hidden.
     */
    private void parseArraySubJson(JSONArray arr) {
        for (int i = 0; i < arr.length(); i++) {
            JSONArray array = arr.optJSONArray(i);
            if (array == null || array.length() == 0) {
                continue;
            } else {
                NumberPickerView.Item[] itemArray = new NumberPickerView.Item[array.length()];
                for (int j = 0; j < array.length(); j++) {
                    itemArray[j] = new NumberPickerView.StringItem(array.optString(j));
                }
                pickerInfo.put(new NumberPickerView.StringItem(i + ""), itemArray);
            }
        }
    }

    /**
     * Works depth first, so children are stored before their parent's array. Each item gets a hash
     * from a new random UUID, and the child array's key is built from the same title and hash. For
     * example, content [{title:"A", content:[{title:"a1"}]}, {title:"B"}] gives topString [A, B]
     * and pickerInfo {A: [a1]}.
     */
    private void parseSubJson(JSONArray arr, String title, int itemHashCode) {
        int jsonArraySize = arr.length();
        NumberPickerView.Item[] itemString = new NumberPickerView.Item[jsonArraySize];
        for (int i = 0; i < arr.length(); i++) {
            // An element that is not an object stops the whole parse through the catch in
            // parseData.
            JSONObject elm = arr.optJSONObject(i);
            int hasCode = UUID.randomUUID().hashCode();
            itemString[i] = new NumberPickerView.StringItem(elm.optString("title", ""), hasCode);
            Object content = elm.opt("content");
            if (content != null && content instanceof JSONArray) {
                parseSubJson((JSONArray) content, itemString[i].name(), hasCode);
            }
        }
        // Only the top-level call passes a null title; empty child arrays are not stored, so their
        // parent acts as a leaf.
        if (title == null) {
            topString = itemString;
        } else if (jsonArraySize > 0) {
            pickerInfo.put(new NumberPickerView.StringItem(title, itemHashCode), itemString);
        }
    }

    @Override
    public boolean checkDataValid() {
        if (needListenVauleChange) {
            return topString != null && pickerInfo != null;
        } else {
            return pickerInfo != null;
        }
    }

    /**
     * Builds {"title": [names], "index": [indexes]}; picker1 always counts, while picker2 and
     * picker3 count only when visible. Any exception, such as pickers that were never set, returns
     * "".
     */
    @Override
    public String getSelectedJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray array = new JSONArray();
            JSONArray selectArray = new JSONArray();
            array.put(picker1.getContentByCurrValue().name());
            selectArray.put(picker1.getPickedIndexRelativeToRaw());
            if (picker2.getVisibility() == View.VISIBLE) {
                array.put(picker2.getContentByCurrValue().name());
                selectArray.put(picker2.getPickedIndexRelativeToRaw());
            }
            if (picker3.getVisibility() == View.VISIBLE) {
                array.put(picker3.getContentByCurrValue().name());
                selectArray.put(picker3.getPickedIndexRelativeToRaw());
            }
            jsonObject.put("title", array);
            jsonObject.put("index", selectArray);
            return jsonObject.toString();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(this, "getSelected: ", e);
            return "";
        }
    }

    @Override
    public void setPickerView(NumberPickerView numberPicker1, NumberPickerView numberPicker2, NumberPickerView numberPicker3) {
        // With invalid data the views are not stored, so a later getSelectedJson fails inside its
        // try and returns "".
        if (!checkDataValid()) {
            return;
        }
        picker1 = numberPicker1;
        picker2 = numberPicker2;
        picker3 = numberPicker3;
        numberPicker1.setWrapSelectorWheel(wrapSelectorWheel);
        numberPicker2.setWrapSelectorWheel(wrapSelectorWheel);
        numberPicker3.setWrapSelectorWheel(wrapSelectorWheel);
        if (needListenVauleChange) {
            numberPicker1.setDisplayedValues(topString);
            numberPicker1.setMinValue(0);
            numberPicker1.setMaxValue(topString.length - 1);
            numberPicker1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Each change in the first column refills the second and third columns from
                    // its newly shown item.
                    updatePickersState(numberPicker1, numberPicker2, numberPicker3, MultiPickerControl.this);
                }
            });
            // Fills the lower columns for the item picker1 shows at the start.
            updatePickersState(numberPicker1, numberPicker2, numberPicker3, this);
        } else {
            // These lookups work because new StringItem("0") is used as a key the same way
            // parseArraySubJson built it; picker1 is left as it is when column 0 is missing.
            if (pickerInfo.get(new NumberPickerView.StringItem("0")) != null) {
                updatePickerStringArray(pickerInfo.get(new NumberPickerView.StringItem("0")), numberPicker1);
            }
            if (pickerInfo.get(new NumberPickerView.StringItem("1")) != null) {
                updatePickerStringArray(pickerInfo.get(new NumberPickerView.StringItem("1")), numberPicker2);
            } else {
                numberPicker2.setVisibility(View.GONE);
            }
            if (pickerInfo.get(new NumberPickerView.StringItem("2")) != null) {
                updatePickerStringArray(pickerInfo.get(new NumberPickerView.StringItem("2")), numberPicker3);
            } else {
                numberPicker3.setVisibility(View.GONE);
            }
        }
        // Preselection runs after every column is filled, so each wanted name is looked up among
        // the items its column now shows.
        selectDefaultValue(numberPicker1, numberPicker1.getDisplayedValues(), 0);
        selectDefaultValue(numberPicker2, numberPicker2.getDisplayedValues(), 1);
        selectDefaultValue(numberPicker3, numberPicker3.getDisplayedValues(), 2);
    }

    private void selectDefaultValue(NumberPickerView numberPicker, @Nullable NumberPickerView.Item[] displayedValues, int index) {
        int dvalue = getDefaultSelectedVaule(index, displayedValues);
        if (dvalue >= 0) {
            numberPicker.setValue(dvalue);
        }
    }

    /**
     * Looks up the children of picker1's current item, and hides both lower columns when there are
     * none or the array is empty. Otherwise it refills picker2 at index 0 and gives picker2 a
     * listener that refills picker3 from picker2's current item. It then fills picker3 for
     * picker2's first item. Each call replaces picker2's earlier listener.
     */
    private void updatePickersState(NumberPickerView numberPickerView1, NumberPickerView numberPickerView2,
                                    NumberPickerView numberPickerView3, final MultiPickerControl multiPickerControl) {
        NumberPickerView.Item[] stringitems = multiPickerControl.pickerInfo.get(numberPickerView1.getContentByCurrValue());
        if (stringitems == null || stringitems.length == 0) {
            numberPickerView2.setVisibility(View.GONE);
            numberPickerView3.setVisibility(View.GONE);
            return;
        }

        updatePickerStringArray(stringitems, numberPickerView2);
        numberPickerView2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                NumberPickerView.Item[] tmpStringItems = multiPickerControl.pickerInfo.get(numberPickerView2.getContentByCurrValue());
                if (tmpStringItems == null || tmpStringItems.length == 0) {
                    numberPickerView3.setVisibility(View.GONE);
                    return;
                }
                updatePickerStringArray(tmpStringItems, numberPickerView3);
            }
        });

        NumberPickerView.Item[] stringGpsitems = multiPickerControl.pickerInfo.get(numberPickerView2.getContentByCurrValue());
        if (stringGpsitems == null || stringGpsitems.length == 0) {
            numberPickerView3.setVisibility(View.GONE);
            return;
        }
        updatePickerStringArray(stringGpsitems, numberPickerView3);
    }

    /**
     * Makes the picker visible and swaps in the items with index 0 picked before setting bounds;
     * three items give a range of 0 to 2.
     */
    private void updatePickerStringArray(NumberPickerView.Item[] item, NumberPickerView picker) {
        picker.setVisibility(View.VISIBLE);
        picker.setDisplayedValuesAndPickedIndex(item, 0, false);
        picker.setMinValue(0);
        picker.setMaxValue(item.length - 1);
    }

    /**
     * Returns this so calls can be chained; the flag takes effect only if this is called before
     * setPickerView, which is where it is applied.
     */
    public MultiPickerControl setWrapSelectorWheel(boolean wrap) {
        this.wrapSelectorWheel = wrap;
        return this;
    }
}
