/*
 * Stand-in for the .NET for Android runtime's registration entry point (the runtime is a host
 * program that no registry serves). It does the Java half of registration for real: each
 * "__md_methods" entry ("n_name:JNI signature:handler[:interface]") is bound to the native method
 * of that name and signature declared on the class, and binding fails when none matches. The
 * managed handlers behind the natives are not in the repo, so nothing is bound to run them.
 */
package mono.android;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Runtime
{
	/** A class that registered, its managed type and the native methods bound for it. */
	public static final class Registration
	{
		public final String managedType;
		public final Class<?> javaClass;
		public final List<String> methods;

		Registration (String managedType, Class<?> javaClass, List<String> methods)
		{
			this.managedType = managedType;
			this.javaClass = javaClass;
			this.methods = Collections.unmodifiableList (methods);
		}
	}

	private static final Map<Class<?>, Registration> registrations = new LinkedHashMap<> ();

	private Runtime ()
	{
	}

	public static void register (String managedType, Class<?> javaClass, String methods)
	{
		List<String> bound = new ArrayList<> ();
		Method[] declared = null; // fetched at the first entry to bind, then used for the rest
		for (String entry : methods.split ("\n")) {
			if (entry.isEmpty ())
				continue;
			String[] parts = entry.split (":");
			if (parts.length < 3)
				throw new NoSuchMethodError (javaClass.getName () + ": malformed entry '" + entry + "'");
			if (declared == null)
				declared = javaClass.getDeclaredMethods ();
			bound.add (bind (javaClass, declared, parts [0], parts [1]).getName () + parts [1]);
		}
		synchronized (registrations) {
			registrations.put (javaClass, new Registration (managedType, javaClass, bound));
		}
	}

	public static List<Registration> registrations ()
	{
		synchronized (registrations) {
			return new ArrayList<> (registrations.values ());
		}
	}

	private static Method bind (Class<?> javaClass, Method[] declared, String name, String signature)
	{
		for (Method method : declared) {
			if (Modifier.isNative (method.getModifiers ()) && method.getName ().equals (name) && signature.equals (signatureOf (method)))
				return method;
		}
		throw new NoSuchMethodError (javaClass.getName () + ": no native method " + name + signature);
	}

	static String signatureOf (Method method)
	{
		StringBuilder sb = new StringBuilder ("(");
		for (Class<?> type : method.getParameterTypes ())
			sb.append (descriptor (type));
		return sb.append (')').append (descriptor (method.getReturnType ())).toString ();
	}

	private static String descriptor (Class<?> type)
	{
		if (type.isArray ())
			return type.getName ().replace ('.', '/');
		if (type == void.class) return "V";
		if (type == boolean.class) return "Z";
		if (type == byte.class) return "B";
		if (type == char.class) return "C";
		if (type == short.class) return "S";
		if (type == int.class) return "I";
		if (type == long.class) return "J";
		if (type == float.class) return "F";
		if (type == double.class) return "D";
		return "L" + type.getName ().replace ('.', '/') + ";";
	}
}
