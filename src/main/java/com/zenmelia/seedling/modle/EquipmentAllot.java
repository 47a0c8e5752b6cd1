/*
 * Extends MatterAllot with one Equipment, which Gson reads from and writes to the JSON key
 * "equipment".
 */
package com.zenmelia.seedling.modle;

import com.google.gson.annotations.SerializedName;

public class EquipmentAllot extends MatterAllot {
    @SerializedName("equipment")
    protected Equipment mEquipment;
    public Equipment getEquipment() {
        return mEquipment;
    }

    public void setEquipment(Equipment equipment) {
        this.mEquipment = equipment;
    }
}
