package com.ixsarex.shlr.acc.util;

public class UnsignedNumberConvert
{
    /**
     * Reads a byte as unsigned, e.g. -1 -> 255.
     */
    public static int getUnsignedByteInBytes(byte value)
    {
        return value & 0xFF;
    }
}
