/*
 * Mutable holder that bundles a memory text, an eta binding map and a list of variable names, so
 * they can be passed around as one value.
 */
package velviNo;

import java.util.List;
import java.util.Map;

public final class MemoryAndEtaBinding {
	private String memoryCSP;
	private Map<String, String> etaBinding;
	private List<String> variables;

	public String getMemoryCSP() {
		return this.memoryCSP;
	}

	public void setMemoryCSP(final String memoryCSP) {
		this.memoryCSP = memoryCSP;
	}

	public Map<String, String> getEtaBinding() {
		return this.etaBinding;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes to that map show through
	 * getEtaBinding.
	 */
	public void setEtaBinding(final Map<String, String> etaBinding) {
		this.etaBinding = etaBinding;
	}

	public List<String> getVariables() {
		return this.variables;
	}

	public void setVariables(final List<String> variables) {
		this.variables = variables;
	}
}
