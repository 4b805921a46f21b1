package com.ixsarex.shlr.acc.wrap.keyProcess.shareKeyProcess.compositeType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A message body: fields keyed by short, in the order they were first set. A field may repeat,
 * e.g. one id per templet. Values travel as text, so they are kept as Strings.
 */
public class CommonEntity
{
    private Map<Short, List<String>> fields = new LinkedHashMap<Short, List<String>>();
    
    /**
     * Replaces every value of the field with this one.
     */
    public void setValue(short key, Object value)
    {
        fields.remove(key);
        addValue(key, value);
    }
    
    /**
     * Appends one more value to a repeated field.
     */
    public void addValue(short key, Object value)
    {
        List<String> values = fields.get(key);
        if (values == null)
        {
            values = new ArrayList<String>();
            fields.put(key, values);
        }
        values.add(String.valueOf(value));
    }
    
    /**
     * The first value of the field, or null when it is absent.
     */
    public Object getValue(short key)
    {
        List<String> values = fields.get(key);
        return values == null ? null : values.get(0);
    }
    
    /**
     * Every value of the field in order, or null when it is absent.
     */
    public List<String> getValueList(short key)
    {
        return fields.get(key);
    }
    
    public void remove(short key)
    {
        fields.remove(key);
    }
    
    public Set<Short> getKeys()
    {
        return fields.keySet();
    }
}
