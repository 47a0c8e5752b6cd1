/*
 * Wraps one name as a picker option; the picker's text is exactly the string given to the
 * constructor, null included.
 */
package com.zenmelia.seedling.modle;

import com.bigkoo.pickerview.model.IPickerViewData;

public class BotanyReplcaeType implements IPickerViewData {

    private String name;

    public BotanyReplcaeType(String name){
        this.name=name;
    }
    @Override
    public String getPickerViewText() {
        return name;
    }
}
