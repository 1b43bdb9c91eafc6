/*
 * Mutable holder for five related results: a variables text, a binding text, an eta binding map, a
 * comment for that map, and a list of variable names. There is no constructor, so every field
 * stays null until its setter is called.
 */
package velviNo;

import java.util.List;
import java.util.Map;

public final class VariableAndEtaBinding {
	private String variablesCSP;
	private String bindingCSP;
	private Map<String, String> etaBinding;
	private String etaBindingComment;
	private List<String> variables;

	public String getVariablesCSP() {
		return this.variablesCSP;
	}

	public void setVariablesCSP(final String variablesCSP) {
		this.variablesCSP = variablesCSP;
	}

	public String getBindingCSP() {
		return this.bindingCSP;
	}

	public void setBindingCSP(final String bindingCSP) {
		this.bindingCSP = bindingCSP;
	}

	public Map<String, String> getEtaBinding() {
		return this.etaBinding;
	}

	/**
	 * Keeps the given map reference rather than a copy, so the caller and this holder share one
	 * map.
	 */
	public void setEtaBinding(final Map<String, String> etaBinding) {
		this.etaBinding = etaBinding;
	}

	public String getEtaBindingComment() {
		return this.etaBindingComment;
	}

	public void setEtaBindingComment(final String etaBindingComment) {
		this.etaBindingComment = etaBindingComment;
	}

	public List<String> getVariables() {
		return this.variables;
	}

	/**
	 * As with the map, the list is shared with the caller rather than copied.
	 */
	public void setVariables(final List<String> variables) {
		this.variables = variables;
	}
}
