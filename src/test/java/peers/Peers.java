/*
 * Finds compiled classes under target/classes whose bytes contain the text __md_methods, loads
 * them with static initialization, and instantiates the concrete ones by reflection. Callers chain
 * the steps: inBuild gives sorted class names, load turns a name into an initialized Class, and
 * create picks a public constructor whose parameters arguments can supply. No state is kept
 * between calls.
 */
package peers;

import android.content.Context;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.fragment.app.FragmentManager;
import androidx.work.Data;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/** What the .NET for Android runtime does for the peers: finds them, loads them, creates them. */
final class Peers
{
	/**
	 * Only static helpers; no instances.
	 */
	private Peers ()
	{
	}

	/** The names of the classes in the build that carry a registration table. */
	static List<String> inBuild ()
	{
		// A relative path resolves against the working directory, so the tests must run from the
		// module root.
		Path root = Paths.get ("target", "classes");
		List<String> names = new ArrayList<> ();
		try (Stream<Path> files = Files.walk (root)) {
			// Nested classes such as Outer$Inner.class pass this filter too; their binary names
			// are what Class.forName expects.
			files.filter (f -> f.toString ().endsWith (".class")).forEach (f -> {
				try {
					// ISO-8859-1 maps each byte to exactly one char, so the substring search runs
					// over the raw class-file bytes.
					if (new String (Files.readAllBytes (f), StandardCharsets.ISO_8859_1).contains ("__md_methods")) {
						String name = root.relativize (f).toString ();
						// Strips the suffix and turns the path into a class name, e.g.
						// "a/b/C.class" gives "a.b.C".
						names.add (name.substring (0, name.length () - ".class".length ()).replace ('/', '.'));
					}
				} catch (IOException e) {
					// A lambda inside forEach cannot throw a checked exception, so the first
					// unreadable file aborts the whole walk.
					throw new UncheckedIOException (e);
				}
			});
		} catch (IOException e) {
			throw new UncheckedIOException (e);
		}
		// Sorting makes the order independent of the file system's walk order.
		Collections.sort (names);
		return names;
	}

	/** Loads the class, which registers it with the runtime. */
	static Class<?> load (String name) throws ClassNotFoundException
	{
		// initialize = true runs the static initializers now, on the same class loader as the
		// tests.
		return Class.forName (name, true, Peers.class.getClassLoader ());
	}

	/** Creates an instance through the public constructor with the most parameters that can be given. */
	static Object create (Class<?> type, Context context) throws Exception
	{
		// Abstract types and interfaces cannot be instantiated, so they give null rather than an
		// exception.
		if (Modifier.isAbstract (type.getModifiers ()) || type.isInterface ())
			return null;
		List<Constructor<?>> constructors = new ArrayList<> (List.of (type.getConstructors ()));
		// Most parameters first, ties broken by toString for a stable order; e.g. (Context, int)
		// is tried before (Context).
		constructors.sort (Comparator.comparingInt ((Constructor<?> c) -> -c.getParameterCount ()).thenComparing (Constructor::toString));
		for (Constructor<?> constructor : constructors) {
			Object[] args = arguments (constructor.getParameterTypes (), context);
			// Null means some parameter type is unsupported, so the next constructor is tried; a
			// constructor that throws is not skipped.
			if (args != null)
				return constructor.newInstance (args);
		}
		// Also reached when the type has no public constructor.
		return null;
	}

	/**
	 * Matches parameter types by identity, not assignability, so a parameter of any other type,
	 * subtype or primitive makes the constructor unusable.
	 */
	private static Object[] arguments (Class<?>[] types, Context context)
	{
		Object[] args = new Object [types.length];
		// One host is created lazily and shared, so an activity, its fragment manager and its
		// lifecycle in the same constructor all belong together.
		FragmentActivity host = null;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types [i];
			if (t == int.class)
				args [i] = 0;
			else if (t == Context.class)
				args [i] = context;
			else if (t == View.class)
				args [i] = new View (context);
			else if (t == Fragment.class)
				args [i] = new Fragment ();
			else if (t == FragmentActivity.class || t == FragmentManager.class || t == Lifecycle.class) {
				if (host == null)
					host = new FragmentActivity ();
				args [i] = t == FragmentActivity.class ? host : t == Lifecycle.class ? host.getLifecycle () : host.getSupportFragmentManager ();
			} else if (t == WorkerParameters.class)
				args [i] = new WorkerParameters (UUID.randomUUID (), Data.EMPTY, List.of (), new WorkerParameters.RuntimeExtras (), 0, 0,
						Executors.newSingleThreadExecutor (), null, WorkerFactory.getDefaultWorkerFactory (), null, null);
			else
				return null;
		}
		// A no-argument constructor yields an empty array, so it is always usable.
		return args;
	}
}
