package peers;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import mono.android.Runtime;
import mono.android.TypeManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): does the runtime's part for the app's peers under Robolectric. Each activity
 * that the manifest declares, then every other peer in the build, is loaded, so that it registers,
 * and created, so that it activates; then it prints what registered and what was activated. It
 * prints; it asserts nothing.
 */
@RunWith (RobolectricTestRunner.class)
public class PeersExample
{
	@Test
	public void run () throws Exception
	{
		Context context = RuntimeEnvironment.getApplication ();
		Set<String> names = new LinkedHashSet<> ();
		for (ActivityInfo activity : context.getPackageManager ().getPackageInfo (context.getPackageName (), PackageManager.GET_ACTIVITIES).activities)
			names.add (activity.name);
		names.addAll (Peers.inBuild ());

		for (String name : names) {
			try {
				Peers.create (Peers.load (name), context);
			} catch (Throwable e) {
				System.out.println ("not created: " + name + ": " + (e.getCause () != null ? e.getCause () : e));
			}
		}

		System.out.println ("== registered (" + Runtime.registrations ().size () + ")");
		for (Runtime.Registration r : Runtime.registrations ())
			System.out.println (r.javaClass.getName () + " -> " + r.managedType + " " + r.methods);
		System.out.println ("== activated (" + TypeManager.activations ().size () + ")");
		for (TypeManager.Activation a : TypeManager.activations ())
			System.out.println (a.instance.getClass ().getName () + " -> " + a.managedType + " (" + a.constructorSignature + ") " + Arrays.toString (a.arguments));
	}
}
