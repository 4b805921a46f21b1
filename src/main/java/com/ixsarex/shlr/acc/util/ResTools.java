/*
 * Looks up text keys across resource bundles registered by path. addRes loads a path's bundle only
 * once, so a later call for the same path with another locale is ignored. getString scans the
 * registered bundles in HashMap order, which is unspecified, and stops at the first bundle whose
 * value differs from the key.
 */
package com.ixsarex.shlr.acc.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class ResTools
{
    private static Map<String, ResourceBundle> resMap =
        new HashMap<String, ResourceBundle>();
    
    public final static String getString(String key)
    {
        // With no bundles, or when no bundle has the key, the empty string is returned. A null key
        // also yields the empty string, because the inner catch absorbs the NullPointerException.
        String value = "";
        try
        {
            Iterator<ResourceBundle> iterator =
                resMap.values().iterator();
            while (iterator.hasNext())
            {
                ResourceBundle res = iterator.next();
                try
                {
                    value = res.getString(key.trim());
                    // A value equal to the key counts as unresolved and the search goes on. If no
                    // later bundle resolves the key, that value is what gets returned.
                    if (!value.equals(key.trim()))
                    {
                        break;
                    }
                }
                catch (Exception inert)
                {
                    // key missing in this bundle, try the next one
                }
            }
            return value;
        }
        catch (Exception e)
        {
            return key;
        }
    }
    
    public static void addRes(String resFilePath, Locale locale)
    {
        if(null == resMap.get(resFilePath))
        {
            // getBundle throws MissingResourceException when no bundle exists for the path. The
            // cast fails if the bundle is not properties-backed.
            ResourceBundle resource =
               (PropertyResourceBundle) PropertyResourceBundle.getBundle(resFilePath, locale);
            
            resMap.put(resFilePath, resource);
        }
    }
}
