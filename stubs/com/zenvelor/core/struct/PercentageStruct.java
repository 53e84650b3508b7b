// Stand-in for the vendor's media engine core (com.zenvelor.core, not served; native codec and GL engine):
// a value from an effect description that is either absolute ("3000") or a percentage ("25%").
package com.zenvelor.core.struct;

public class PercentageStruct {
    public double value;
    public boolean isPercentage;
}
