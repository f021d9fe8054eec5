/*
 * Backs a dynamic proxy of an interface with a JSONObject. A getter reads the property derived
 * from its name, turning nested objects into nested proxies or maps of beans, arrays into typed
 * lists, and strings into enum constants. Primitive boolean "is" methods read flags, and every
 * other method is forwarded to the JSONObject by reflection. Results for nested objects, arrays
 * and JSON null are cached per method name, so repeated calls return the same instance.
 */
package bof.net.sf.json;

import bof.BOFException;
import bof.util.CommonErrorCode;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings({"unchecked","rawtypes"})
public class JSONInvocationHandler implements InvocationHandler {
    private JSONObject jsonObject;
    // Keyed by method name alone. A JSONNull entry records a null result, since a missing entry
    // means nothing has been cached yet.
    private Map<String,Object> cachedValueMap = new HashMap<String,Object>();
    
    public JSONInvocationHandler(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
    
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        Object cachedValue = cachedValueMap.get(methodName);
        // Plain values and enums are never stored, so they are read again from the JSONObject on
        // every call.
        if (cachedValue != null) // use cached value
        {
            if (cachedValue instanceof JSONNull) {
                return null;
            } else {
                return cachedValue;
            }
        }
        if (methodName.startsWith("get")) {
            // Drops "get" and lowercases the next letter, e.g. getUserName reads "userName" and
            // getX reads "x".
            String prop = Character.toLowerCase(methodName.charAt(3)) +
            (methodName.length() > 4 ? methodName.substring(4): "");
            // A missing property returns null without caching, unlike an explicit JSON null.
            if (!jsonObject.has(prop)) {
                return null;
            }
            Object value = jsonObject.get(prop);
            if (value instanceof JSONNull) {
                cachedValueMap.put(methodName,value);
                return null; // json null value
            }
            if (value instanceof JSONObject) {
                // A Map return type gets a new map in which each entry is converted by toBean to
                // the map's second type argument; e.g. Map<String,Address> holds Address beans.
                if (Map.class.isAssignableFrom(method.getReturnType())) {
                    Type t=method.getGenericReturnType();
                    if(!(t instanceof ParameterizedType)){
                        throw new BOFException(CommonErrorCode.DECLARE_METHOD_ERROR).setDetail(t+" is not ParameterizedType");
                    }
                    ParameterizedType type=(ParameterizedType) t;
                    if(type.getActualTypeArguments().length<1){
                        throw new BOFException(CommonErrorCode.DECLARE_METHOD_ERROR).setDetail("getActualTypeArguments length is zero");
                    }
                    Class clz=(Class) type.getActualTypeArguments()[1];
                    JSONObject jsonValue=(JSONObject) value;
                    Map<String,Object> mapValues=new HashMap<String,Object>();
                    Iterator<String> it=jsonValue.keys();
                    while(it.hasNext()){
                        String key=it.next();
                        Object keyValue=jsonValue.get(key);
                        mapValues.put(key, JSONObject.toBean((JSONObject)keyValue, clz));
                    }
                    cachedValue=mapValues;
                    cachedValueMap.put(methodName,cachedValue);
                    return cachedValue;
                }
                // Any other return type gets a nested proxy with its own handler and cache; Proxy
                // accepts only interfaces here.
                cachedValue =
                    Proxy.newProxyInstance(method.getReturnType().getClassLoader(),
                                           new Class[] { method.getReturnType() },
                                           new JSONInvocationHandler((JSONObject)value));
                cachedValueMap.put(methodName,cachedValue);
                return cachedValue;
            } else if (value instanceof JSONArray) {
                Type t=method.getGenericReturnType();
                if(!(t instanceof ParameterizedType)){
                    throw new BOFException(CommonErrorCode.DECLARE_METHOD_ERROR).setDetail(t+" is not ParameterizedType");
                }
                ParameterizedType type=(ParameterizedType) t;
                if(type.getActualTypeArguments().length<1){
                    throw new BOFException(CommonErrorCode.DECLARE_METHOD_ERROR).setDetail("getActualTypeArguments length is zero");
                }
                Class clz=null;
                // The element class comes from the first type argument; for List<? extends Item>
                // the upper bound Item is used.
                if(type.getActualTypeArguments()[0] instanceof WildcardType){
                	clz=(Class) ((WildcardType)type.getActualTypeArguments()[0]).getUpperBounds()[0]; 
                }else{
                	clz=(Class) type.getActualTypeArguments()[0];
                }
                cachedValue =  JSONArray.toList((JSONArray)value,clz);
                cachedValueMap.put(methodName,cachedValue);
                return cachedValue;
            } else if(method.getReturnType().isEnum()){
                  // The string form must match a constant's exact name, otherwise Enum.valueOf
                  // throws IllegalArgumentException.
                  return Enum.valueOf((Class) method.getReturnType(), value.toString());
            }else if(method.getReturnType().getAnnotation(EnumClass.class)!=null){
                  // The type must expose a public static valueOf(String); it is invoked with a
                  // null receiver.
                  Method m=method.getReturnType().getMethod("valueOf",String.class);
                  return m.invoke(null, value.toString());
            }else{ // simple type
                 return value;
            }
        }
        else if (methodName.startsWith("is") && method.getReturnType() == boolean.class) {
            // Only primitive boolean "is" methods reach here, e.g. isActive reads "active"; a
            // Boolean return type is passed to the JSONObject instead. A missing or null property
            // reads as false.
            String prop = Character.toLowerCase(methodName.charAt(2)) +
            (methodName.length() > 3 ? methodName.substring(3): "");
            Object value = jsonObject.get(prop);
            if (value == null || value instanceof JSONNull) {
                return Boolean.FALSE;
            }
            return value;
        }

        // delegate to json object
        return method.invoke(jsonObject,args);            
    }
}
