/*
 * Stand-in for the .NET for Android runtime's TypeManager (the runtime is a host program that no
 * registry serves). Activate is where the runtime creates the managed peer of a Java instance; the
 * managed code is not in the repo, so this keeps each activation (managed type, constructor
 * signature, instance, arguments) for the host to read, after checking that the signature names
 * one managed type for each argument.
 */
package mono.android;

import java.util.ArrayList;
import java.util.List;

public final class TypeManager
{
	/** One managed peer created for a Java instance. */
	public static final class Activation
	{
		public final String managedType;
		public final String constructorSignature;
		public final Object instance;
		public final Object[] arguments;

		Activation (String managedType, String constructorSignature, Object instance, Object[] arguments)
		{
			this.managedType = managedType;
			this.constructorSignature = constructorSignature;
			this.instance = instance;
			this.arguments = arguments;
		}
	}

	private static final List<Activation> activations = new ArrayList<> ();

	private TypeManager ()
	{
	}

	public static void Activate (String managedType, String constructorSignature, Object instance, Object[] arguments)
	{
		int types = constructorSignature.isEmpty () ? 0 : constructorSignature.split (":").length;
		if (types != arguments.length)
			throw new IllegalArgumentException (managedType + ": constructor signature '" + constructorSignature + "' does not fit " + arguments.length + " argument(s)");
		synchronized (activations) {
			activations.add (new Activation (managedType, constructorSignature, instance, arguments.clone ()));
		}
	}

	public static List<Activation> activations ()
	{
		synchronized (activations) {
			return new ArrayList<> (activations);
		}
	}
}
