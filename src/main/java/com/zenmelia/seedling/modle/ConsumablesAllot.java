/*
 * Extends MatterAllot with one Consumable, which Gson fills from, and writes to, the JSON key
 * "consumables" rather than the field name.
 */
package com.zenmelia.seedling.modle;

import com.google.gson.annotations.SerializedName;

public class ConsumablesAllot extends MatterAllot {
    @SerializedName("consumables")
    protected Consumable mConsumable;
    public Consumable getConsumable() {
        return mConsumable;
    }

    public void setConsumable(Consumable consumable) {
        this.mConsumable = consumable;
    }
}
