package com.ixsarex.hlr;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The language choice, in a JVM of its own, since messages are registered once per JVM.
 */
public class LanguageTest {

    @Test
    public void upperCaseZhRegistersChineseMessages() throws Exception {
        HLRModule.getInstance().initialize("ZH");
        assertEquals("用户不存在", HLRConfig.getErrorMessageBy(1));
    }
}
