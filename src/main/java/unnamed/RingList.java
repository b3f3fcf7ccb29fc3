/*
 * Keeps objects in a circular doubly linked list around a sentinel, ordered on insert with
 * Layer.isAtOrBelow, plus a separate cursor for walking it.
 */
package unnamed;

public final class RingList {
	
	private RingNode sentinel = new RingNode(null, null, null);
	public int size = 0;
	private RingNode cursor = new RingNode(null, null, null);
	
	public RingList() {
		sentinel.next = sentinel.prev = sentinel;
	}
	public final void clear() {
		sentinel.next = sentinel.prev = sentinel;
		size = 0;
	}
	/**
	 * After rewind this yields values in list order; at the sentinel it returns null and then
	 * wraps around.
	 */
	public final Object poll() {
		final Object value = cursor.value;
		cursor = cursor.next;
		return value;
	}
	public final void rewind() {
		cursor = sentinel.next;
	}
	public final void insert(final Object object) {
		// The node defaults to the tail; it goes before the first node it is at or below, so it
		// lands ahead of any equal nodes.
		final RingNode node = new RingNode(object, sentinel, sentinel.prev);
		RingNode other = sentinel.next;
		while (other != sentinel) {
			if (((Layer) node.value).isAtOrBelow(other.value)) {
				node.prev = other.prev;
				node.next = other;
				break;
			}
			other = other.next;
		}
		node.prev.next = node;
		node.next.prev = node;
		++size;
	}
}
