// Stand-in for the LiteAV SDK's QLog (a host SDK, not used here): colour-level logging stays off.
package com.tencent.rtmp.sharp.jni;

public class QLog {
    public static boolean isColorLevel() {
        return false;
    }
}
