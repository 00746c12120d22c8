/* Stand-in for the GDT (Tencent ads) SDK, which no registry serves: the kinds of native ad. */
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
