package dfrsModel;

/**
 * The static and the timed guard of one case of a function, with the
 * requirement id of the case. It is a map key compared by identity, since its
 * id may be renamed while it is one.
 */
public class GuardPair {

	private String id;
	private Guard staticGuard;
	private Guard timedGuard;

	/**
	 * @param id
	 *            the requirement id
	 * @param staticGuard
	 *            the guard on inputs and outputs
	 * @param timedGuard
	 *            the guard on timers
	 */
	public GuardPair(String id, Guard staticGuard, Guard timedGuard) {
		this.id = id;
		this.staticGuard = staticGuard;
		this.timedGuard = timedGuard;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Guard getStaticGuard() {
		return staticGuard;
	}

	public Guard getTimedGuard() {
		return timedGuard;
	}
}
