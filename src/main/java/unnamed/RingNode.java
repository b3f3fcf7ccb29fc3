/*
 * One link of RingList's circular chain, holding a value and its neighbours.
 */
package unnamed;

public final class RingNode {

	public Object value;
	public RingNode next;
	public RingNode prev;

	public RingNode(final Object value, final RingNode next, final RingNode prev) {
		this.value = value;
		this.next = next;
		this.prev = prev;
	}
}
