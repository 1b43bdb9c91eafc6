/*
 * Shared string constants that fix the spelling of generated names: prefixes, one suffix, set,
 * type and channel names, and process identifiers. Interface fields are implicitly public, static
 * and final, so any class that implements or references this interface reads the same values.
 * Editing one value changes it for every user at once.
 */
package velviNo;

public interface INomenclature {
	/**************************************************************************
	 * A B S T R A C T D A T A
	 *************************************************************************/
	// prefixes
	public final static String CHANNEL_PREFIX = "c_";
	public final static String INTEGER_PREFIX = "I_";
	public final static String VAR_PREFIX = "v_";
	public final static String NEW_VAR_PREFIX = "newV_";
	public final static String RESET_PREFIX = "reset_";
	public final static String PRIMED_PREFIX = "primed_";
	public final static String OLD_PREFIX = "old_";

	// suffixes
	public final static String VALUES_SUFFIX = "_values";

	// sets
	public final static String RANGE = "range";
	public final static String TAG = "tag";

	// data types
	public final static String TYPE = "TYPE";

	// channels
	public final static String VAR = "VAR";
	public final static String INIT_BINDING = "initialBinding";

	public final static String IN_CHANNEL = "input";
	public final static String OUT_CHANNEL = "output";

	public final static String MAX_DELAY_CHANNEL = "maxDelay";
	public final static String DELAY_CHANNEL = "delay";

	// process idetifiers
	public final static String PMCELL = "MCELL";
	public final static String PMEM = "MEMORY";
	public final static String PSMEM = "SYSTEM_MEMORY";
	public final static String PINPUTS = "INPUTS";
	public final static String POUTPUTS = "OUTPUTS";
	public final static String PINSPECT_MEM = "INSPECT_MEM";
	/**
	 * MEM_UPDATE and FUN_TRANS hold lowercase names, while the P-prefixed constants hold uppercase
	 * names such as "UPDATE_MEM" and "FUN_TRANS".
	 */
	public final static String MEM_UPDATE = "memUpdate";
	public final static String PUPDATE_MEM = "UPDATE_MEM";
	public final static String FUN_TRANS = "funTrans";
	public final static String PFUN_TRANS = "FUN_TRANS";
	public final static String PFUN = "FUN";
	public final static String PDELAY = "DELAY";
	public final static String PSPEC = "SPECIFICATION";
	public final static String PATOM = "ATOMICITY_CONTROL";
	public final static String PSYS = "SYSTEM";

	// ----General sets names----//
	public final static String S = "S";
	/**
	 * These are compile-time concatenations of S, so with S equal to "S" they become "S_T" and
	 * "S_IO"; renaming S renames both.
	 */
	public final static String S_T = S + "_T";
	public final static String S_IO = S + "_IO";

	public final static String PBEHAVIOUR = "SYSTEM_BEHAVIOUR";


}
