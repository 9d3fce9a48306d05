/*
 * Holds a JSON object as a name-to-value map, a TreeMap by default, so members are ordered by
 * name. It can also create a codec instance named by its "__class__" member. toString writes
 * members in the map's order, so members put as b then a print with a first.
 */
package com.huawei.ecs.mtk.json;

import com.huawei.ecs.mtk.log.Logger;
import com.huawei.ecs.mtk.util.Dumper;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/// JSON对象
public class JsonObject
extends JsonValue
{
    public JsonObject()
    {
        members = new TreeMap<String, JsonValue>();
    }

    /// Creates object.
    public Object createObject()
    {
        Object result = null;
        String key = getClassKey();
        if ( key != null ) {
            try
            {
                // The key is passed through Json.addPrefix before lookup, and the class is loaded
                // without running its static initialisers; any load or construction error is
                // logged and null returned.
                Class<?> clazz = Class.forName(Json.addPrefix(key), false, JsonObject.class.getClassLoader());
                if ( JsonCodecInterface.class.isAssignableFrom(clazz) ) {
                    result = clazz.newInstance();
                }
                else {
                    Logger.beginError().p("not a json codec class = ").p(clazz.getName()).end();
                }
            }
            catch ( Exception e )
            {
                Logger.beginError().p(e).end();
            }
        }
        return result;
    }

    /// Gets the class name.
    public String getClassKey()
    {
        JsonValue value = get(CLASSKEY);
        // Takes the member as a string; a missing member gives null.
        return ( value == null ) ? null : ((JsonString)value).getValue();
    }

    /// Sets the class name.
    public void setClassKey(String name)
    {
        put(CLASSKEY, new JsonString(name));
    }

    public JsonValue get(String name)
    {
        // members can be set to null through setMembers; get then returns null and toString prints
        // "null".
        return ( members == null ) ? null : members.get(name);
    }

    public void put(String name, JsonValue value)
    {
        members.put(name, value);
    }

    public Set<Map.Entry<String, JsonValue>> entries()
    {
        return members.entrySet();
    }

    public Map<String, JsonValue> getMembers()
    {
        return members;
    }

    public void setMembers(Map<String, JsonValue> members)
    {
        // Stores the given map itself, so later changes to it show through, and its ordering
        // replaces the name order.
        this.members = members;
    }

    @Override
    public String toString()
    {
        if ( members == null ) {
            return "null";
        }
        StringBuilder text = new StringBuilder(64);
        text.append('{');
        int count = 0;
        for ( final Map.Entry<String, JsonValue> entry : entries() ) {
            if ( count++ > 0 ) {
                text.append(',');
            }
            text.append(JsonString.escape(entry.getKey()));
            text.append(':');
            // Null members, which the parser stores for JSON null, are written as null.
            text.append(( entry.getValue() != null ) ? entry.getValue() : "null");
        }
        return text.append('}').toString();
    }

    @Override
    public void dump(Dumper out)
    {
        out.enter(getClass().getName());
        out.write("members", members);
        out.leave();
    }

    private Map<String, JsonValue> members;
    /// 类名的key值
    public static final String CLASSKEY = "__class__";
}
