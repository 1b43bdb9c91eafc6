/*
 * Mutable pair holding a processes text and a reset events text, so both can be returned together
 * as one value.
 */
package velviNo;

public final class ProcessesCSPAndResetEvents {
	private String processesCSP;
	private String resetEvents;

	/**
	 * Neither argument is checked, so either may be null, and the setters can replace both later.
	 */
	public ProcessesCSPAndResetEvents(final String processesCSP,
			final String resetEvents) {
		this.processesCSP = processesCSP;
		this.resetEvents = resetEvents;
	}

	public String getProcessesCSP() {
		return this.processesCSP;
	}

	public void setProcessesCSP(final String processesCSP) {
		this.processesCSP = processesCSP;
	}

	public String getResetEvents() {
		return this.resetEvents;
	}

	public void setResetEvents(final String resetEvents) {
		this.resetEvents = resetEvents;
	}
}
