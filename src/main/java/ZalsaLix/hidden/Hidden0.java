package ZalsaLix.hidden;

import java.lang.invoke.LambdaForm$Hidden;

import jdk.internal.vm.annotation.Hidden;

/**
 * Calling any of these before its native library is linked throws UnsatisfiedLinkError.
 */
public class Hidden0 {
    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_0_130(Class class_);

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_1_40(Class class_);

    @LambdaForm$Hidden
    @Hidden
    public static native void special_clinit_2_40(Class class_);
}
