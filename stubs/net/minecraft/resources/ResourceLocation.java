// Stand-in for Minecraft's ResourceLocation (not the real class): a namespace:path id.
package net.minecraft.resources;

public final class ResourceLocation implements Comparable<ResourceLocation> {
	private final String namespace, path;

	private ResourceLocation(String namespace, String path) { this.namespace = namespace; this.path = path; }

	public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

	/** Parses "ns:path" (namespace "minecraft" when absent); null when the text is not a valid id. */
	public static ResourceLocation m_135820_(String text) {
		if (text == null) return null;
		int i = text.indexOf(':');
		String ns = i < 0 ? "minecraft" : text.substring(0, i), path = i < 0 ? text : text.substring(i + 1);
		if (!ns.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9_./-]*")) return null;
		return new ResourceLocation(ns.isEmpty() ? "minecraft" : ns, path);
	}

	public String m_135827_() { return namespace; }
	public String m_135815_() { return path; }

	@Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path); }
	@Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
	@Override public String toString() { return namespace + ":" + path; }
	/**
	 * Minecraft orders by path first, then namespace. This stub compares the whole ns:path text,
	 * so the namespace decides first.
	 */
	@Override public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
