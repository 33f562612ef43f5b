/*
 * Stand-in for the .NET for Android runtime's IGCUserPeer (the runtime is a host program that no
 * registry serves): every Java peer of a managed object implements it.
 */
package mono.android;

public interface IGCUserPeer
{
	void monodroidAddReference (java.lang.Object obj);
	void monodroidClearReferences ();
}
