/*
 * Runs HLRModuleTester.main against an HlrNeStandIn on port 9777, with hlr.ip set to loopback.
 */
package com.ixsarex.hlr;

import com.ixsarex.hlr.stub.HlrNeStandIn;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The manual driver against the HLR NE stand-in on the driver's port 9777.
 */
public class HLRModuleTesterTest {

    @Test
    public void driverMovesUserToLowestTempletOfUserClassOne() throws Exception {
        new HlrNeStandIn(9777).start();
        System.setProperty("hlr.ip", "127.0.0.1");
        HLRModuleTester.main(new String[0]);

        HLRModule module = HLRModule.getInstance();
        // Reconnecting reads the state that main stored: templet 5, the lowest of user class one.
        module.initialize("127.0.0.1", 9777, "zh");
        assertEquals(5, module.getHlrFacade().queryServiceDescTempletByUid("33095504").getId());
        module.destroy();
    }
}
