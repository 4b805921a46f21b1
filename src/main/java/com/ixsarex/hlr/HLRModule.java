/*
 * Process-wide singleton that prepares the HLR client. The language-only initialize registers the
 * message resources for Chinese or English. The ip/port overload does that too, then opens the
 * shared CommTcp connection and builds the HlrFacade over a new HlrNeServiceImpl. getHlrFacade
 * returns null until that overload has run, and destroy closes the TCP resources at shutdown.
 */
package com.ixsarex.hlr;

import com.ixsarex.hlr.facade.HlrFacade;
import com.ixsarex.hlr.facade.HlrFacadeImpl;
import com.ixsarex.hlr.service.HlrNeService;
import com.ixsarex.hlr.service.HlrNeServiceImpl;
import com.ixsarex.shlr.acc.util.ResTools;
import com.ixsarex.shlr.communication.CommTcp;

import java.util.Locale;

public class HLRModule {

    private static final HLRModule instance = new HLRModule();

    /**
     * Starts as true, but every initialize call routes through the private overload, which sets it
     * to false.
     */
    private boolean plugin = true;
    private HlrFacade hlrFacade;

    private HLRModule() {
    }

    public static HLRModule getInstance() {
        return instance;
    }

    public void initialize(String language) throws Exception {
        initialize(language, false);
    }

    /**
     * The facade is built before the result of tcp.init is checked. A non-null value from init is
     * an error text that is rethrown, and in that case the facade is already in place even though
     * the connection failed.
     */
    public void initialize(String ip, int port, String language) throws Exception {
        initialize(language);

        CommTcp tcp = CommTcp.getInstance();
        String value = tcp.init(ip, port);

        HlrNeService hlrNeService = new HlrNeServiceImpl();
        this.hlrFacade = new HlrFacadeImpl(hlrNeService);

        if (value != null) {
            throw new Exception(value);
        }
    }

    public void destroy() throws Exception {
        CommTcp tcp = CommTcp.getInstance();
        if (tcp != null) {
            tcp.closeResource();
        }
    }

    public HlrFacade getHlrFacade() {
        return this.hlrFacade;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public void setPlugin(boolean plugin) {
        this.plugin = plugin;
    }

    /**
     * Only Chinese is kept; everything else falls back to English. For example, null or "fr"
     * becomes "en", and "ZH" becomes "zh". The resulting locale selects which message bundle
     * ResTools loads.
     */
    private void initialize(String language, boolean plugin) throws Exception {
        setPlugin(plugin);
        if (language == null)
            language = "en";
        language = language.toLowerCase();
        if (!language.equals("zh")) {
            language = "en";
        }
        Locale locale = new Locale(language);
        ResTools.addRes("com/ixsarex/hlr/resource", locale);
    }
}
