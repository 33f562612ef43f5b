/*
 * Checks two things for every class Peers.inBuild finds: that loading it registers it with the
 * runtime, and that creating it activates its managed type. A third test builds two peers directly
 * and checks what their activations hold. Registrations and activations are read from global
 * lists. Entries are matched to a class or an instance by identity.
 */
package peers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import garrenor.CreditCardPaymentWebView;
import garrenor.TaskListAdapter;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.stream.Collectors;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith (RobolectricTestRunner.class)
public class PeersTest
{
	@Test
	public void everyPeerInTheBuildRegistersAllItsEntries () throws Exception
	{
		List<String> peers = Peers.inBuild ();
		// Guards against a vacuous pass when the class directory is missing or the scan finds
		// nothing.
		assertTrue (peers.size () > 100);
		for (String name : peers) {
			Class<?> type = Peers.load (name);
			// A public static field, read with a null receiver; it must hold a String.
			String table = (String) type.getField ("__md_methods").get (null);
			Runtime.Registration registration = Runtime.registrations ().stream ()
				.filter (r -> r.javaClass == type).findFirst ().orElseThrow (() -> new AssertionError (name + " did not register"));
			// split with limit -1 keeps the trailing empty piece, so n lines each ending in "\n"
			// give n + 1 pieces: "a\nb\n" gives ["a", "b", ""], so 2 entries.
			assertEquals (name, table.split ("\n", -1).length - 1, registration.methods.size ());
		}
	}

	@Test
	public void everyConcretePeerInTheBuildIsCreatedAndActivatesItsManagedType () throws Exception
	{
		for (String name : Peers.inBuild ()) {
			Class<?> type = Peers.load (name);
			// Skipped by the same rule that makes Peers.create return null.
			if (Modifier.isAbstract (type.getModifiers ()) || type.isInterface ())
				continue;
			Object peer = Peers.create (type, RuntimeEnvironment.getApplication ());
			// Null here means no public constructor had parameters Peers.arguments could supply.
			assertNotNull (name + " not created", peer);
			// get() throws if the class never registered, which the first test reports more
			// clearly.
			String managedType = Runtime.registrations ().stream ().filter (r -> r.javaClass == type).findFirst ().get ().managedType;
			// Exactly one activation for this instance, and it names the managed type registered
			// for its exact class.
			assertEquals (name, List.of (managedType), activationsOf (peer).stream ().map (a -> a.managedType).collect (Collectors.toList ()));
		}
	}

	@Test
	public void exactClassActivatesWithItsArgumentsAndSubclassOnlyItsOwn ()
	{
		// Built with their own constructors, not through Peers.create.
		Object page = new CreditCardPaymentWebView (42);
		Object adapter = new TaskListAdapter (RuntimeEnvironment.getApplication ());

		List<TypeManager.Activation> forPage = activationsOf (page);
		assertEquals (1, forPage.size ());
		assertEquals ("PP.Mobile.Droid.CreditCardPaymentWebView, PP.Mobile.Droid", forPage.get (0).managedType);
		// The int constructor parameter is reported by its managed type name, and the value 42 is
		// recorded boxed.
		assertEquals ("System.Int32, System.Private.CoreLib", forPage.get (0).constructorSignature);
		assertArrayEquals (new Object[] { 42 }, forPage.get (0).arguments);

		List<TypeManager.Activation> forAdapter = activationsOf (adapter);
		assertEquals (1, forAdapter.size ());
		assertEquals ("PP.Mobile.Droid.TaskListAdapter, PP.Mobile.Droid", forAdapter.get (0).managedType);
		assertArrayEquals (new Object[] { RuntimeEnvironment.getApplication () }, forAdapter.get (0).arguments);
	}

	private static List<TypeManager.Activation> activationsOf (Object instance)
	{
		// Identity comparison, so only activations of this very object count.
		return TypeManager.activations ().stream ().filter (a -> a.instance == instance).collect (Collectors.toList ());
	}
}
