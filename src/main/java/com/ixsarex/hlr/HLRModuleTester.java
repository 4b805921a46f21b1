/*
 * Manual entry point that connects to the HLR host from the hlr.ip system property on port 9777
 * with Chinese messages, sets user 33095504 to user class 1, and always calls destroy in finally.
 */
package com.ixsarex.hlr;

import com.ixsarex.hlr.facade.HlrFacade;

public class HLRModuleTester {
    public static void main(String[] args) {
        HLRModule hlrModule = HLRModule.getInstance();
        try {
            hlrModule.initialize(System.getProperty("hlr.ip", "172.16.8.119"), 9777, "zh");
            HlrFacade hlrFacade = hlrModule.getHlrFacade();

            hlrFacade.modifyUserClass("33095504", 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                hlrModule.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
