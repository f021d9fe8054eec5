/*
 * Singleton marking a JSON null value; it equals Java null and itself, and prints as "null".
 */
package bof.net.sf.json;

public final class JSONNull {
   private static JSONNull instance=new JSONNull();
   public static JSONNull getInstance(){
       return instance;
   }
   private JSONNull(){
   }
   @Override
   public boolean equals(Object object){
      return object==null || object==this || object==instance;
   }
   @Override
   public int hashCode(){
      return 42+"null".hashCode();
   }
   @Override
   public String toString(){
      return "null";
   }
}
