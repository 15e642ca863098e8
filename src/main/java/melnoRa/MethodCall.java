package melnoRa;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * <h1>Stellt Methodencall für Primefaces bzw. java zur Verfügung</h1>
 */
public class MethodCall {

  /**
   * Index 0 is the target object, index 1 the method name, and the rest are the arguments.
   */
  private Vector<Object> defineFunction;

  public Vector<Object> getDefineFunction() {
    return defineFunction;
  }

  public void setDefineFunction(Vector<Object> defineFunction) {
    this.defineFunction = defineFunction;
  }

  /**
   * Setzt eine Funktion
   *
   * @param obj mit dem Objekt instanz des Objekts
   * @param name mit dem Name der Funktion
   * @param args mit den Argumenten
   */
  @SuppressWarnings("unused")
  public void setFunction(Object obj, String name, Object... args) {
    // A null varargs array adds no arguments. Null elements are stored, but execFunction skips
    // them.
    defineFunction = new Vector<>();
    defineFunction.add(obj);
    defineFunction.add(name);
    if (args != null) {
      for (Object o : args) {
        defineFunction.add(o);
      }
    }
  }

  public void setFunction(Object obj, String name) {
    defineFunction = new Vector<>();
    defineFunction.add(obj);
    defineFunction.add(name);
  }

  /**
   * Nutzt defineFunction um die Funktion zu ermitteln und auszuführen
   */
  @SuppressWarnings({"unchecked","rawtypes"})
  public void execFunction() {
    if (defineFunction == null) return;
    if (defineFunction.size() < 2) return;

    Object obj = defineFunction.get(0);
    // Element 1 must be a String; otherwise this cast throws before the try.
    String funcName = (String) defineFunction.get(1);
    Vector<Class> argTypes = new Vector<>();
    Vector<Object> args = new Vector<>();

    // The lookup matches exact runtime classes, so an Integer argument does not find an int
    // parameter.
    if (defineFunction.size() > 2) {
      for (int i = 2; i < defineFunction.size(); i++) {
        if (defineFunction.get(i) != null) {
          argTypes.add(defineFunction.get(i).getClass());
          args.add(defineFunction.get(i));
        }
      }
    }

    try {
      Method method = obj.getClass().getMethod(funcName, argTypes.toArray(new Class[argTypes.size()]));
      method.invoke(obj, args.toArray());
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Cleared after every attempt, failed or not, so a definition runs at most once.
    defineFunction = null;
  }

}
