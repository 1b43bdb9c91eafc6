package dorroRio;

import brimeNo.DorroRioException;
import brimeNo.CSPUtil;
import brimeNo.TerminalVariableFinderVisitor;

import velviNo.MemoryAndEtaBinding;
import velviNo.VariableAndEtaBinding;

import dfrsGenerator.DFRSGeneratorException;

import dfrsGeneratorUtil.DFRSUtil;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Variable;
import dfrsModel.VariableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * MemoryGenerator is responsible to generate the memory applied to the translation of a DFRS to its CSP model.
 */
public final class MemoryGenerator {

    /**
     * Private constructor to avoid instantiation
     */
    private MemoryGenerator() {
    }

    /**
     * Generates the memory CSP terms applied to a CSP model of a DFRS.
     *
     * @param dfrs {the DFRS from which the memory will be extracted}
     * @param prefix {String prefix used in the CSP model}
     * @param isTraceEnumerator {boolean indicating if the trace enumeration optimization was applied}
     * @param maxK {int related to the maximum length of trace that will be extracted from the CSP model}
     */
    public static MemoryAndEtaBinding generateMemory(DFRS dfrs, String prefix, boolean isTraceEnumerator, int maxK) throws DorroRioException {
        MemoryAndEtaBinding ret = new MemoryAndEtaBinding();

        //Upper case prefix
        String prefixUpp = prefix.toUpperCase();

        //Generating values, ranges, and tags
        String valuesCSP = generateValues(dfrs, prefix, isTraceEnumerator, maxK);

        //Generate types
        String typesCSP = generateTypes(dfrs, prefix, isTraceEnumerator);

        // Each MCELL offers get of its current value and accepts set only for values in
        // range(tag(val)), so a cell never changes to another type's constructor. MEMORY
        // interleaves one cell per pair of the initial binding.
        try {
            //Generate variables and eta binding
            VariableAndEtaBinding variableAndBindingCSP = generateVariablesAndInitialBinding(dfrs, prefix, isTraceEnumerator);

            //Generate memory channels and CSP processes
            String memoryCSP = variableAndBindingCSP.getEtaBindingComment()
                    + valuesCSP
                    + typesCSP
                    + variableAndBindingCSP.getVariablesCSP()
                    + variableAndBindingCSP.getBindingCSP()
                    + "\nchannel " + prefix + "get, " + prefix + "set: " + prefix.toUpperCase() + "VAR." + prefix.toUpperCase() + "TYPE"
                    + "\n" + prefixUpp + "MCELL" + "(var,val) = " + prefix + "get!var!val -> " + prefixUpp + "MCELL" + "(var,val)"
                    + "\n\t\t\t  [] " + prefix + "set!var?val' : " + prefix + "range" + "(" + prefix + "tag(val)) -> " + prefixUpp + "MCELL" + "(var,val')"
                    + "\n" + prefixUpp + "MEMORY" + "(binding) = ||| (var,val) : binding @ " + prefixUpp + "MCELL" + "(var,val)"
                    + "\n" + prefixUpp + "SYSTEM_MEMORY" + " = " + prefixUpp + "MEMORY" + "(" + prefix + "initialBinding" + ")"
                    + "\n\n" + MemoryGenerator.generateDelayableEtaChannels(variableAndBindingCSP, prefix)
                    + MemoryGenerator.generateInputOutputChannels(dfrs, prefix);

            //Set the memory in the return object and additional information
            ret.setMemoryCSP(memoryCSP);
            // Keys are timed guards in prefix notation and values are eta names such as prefix +
            // "eta1".
            ret.setEtaBinding(variableAndBindingCSP.getEtaBinding());
            ret.setVariables(variableAndBindingCSP.getVariables());
        } catch (DFRSGeneratorException e) {
            // Only the message is carried over; the DFRSGeneratorException is not attached as
            // cause.
            throw new DorroRioException(e.getMessage());
        }

        return ret;
    }

    /**
     * Generate all delayable and etas channels present in the CSP model.
     *
     * @param variableAndBindingCSP {the VariableAndEtaBinding data to extract the number of etas}
     * @param prefix {String prefix used in the CSP model}
     */
    private static String generateDelayableEtaChannels(VariableAndEtaBinding variableAndBindingCSP, String prefix) {
        // One eta exists per distinct timed guard, so this is the number of VAR.TYPE pairs each
        // channel carries.
        int numberOfEta = variableAndBindingCSP.getEtaBinding().size();

        StringBuffer bufferDelayable = new StringBuffer();
        StringBuffer bufferEta = new StringBuffer();
        bufferDelayable.append("channel " + "maxDelay");
        bufferEta.append("channel " + "delay");

        // With no etas both channels are declared untyped. With two etas: "channel maxDelay:
        // VAR.TYPE.VAR.TYPE".
        if (numberOfEta > 0) {
            bufferDelayable.append(": ");
            bufferEta.append(": ");

            for (int i = 0; i < numberOfEta; i++) {
                if (i != 0) {
                    bufferDelayable.append(".");
                    bufferEta.append(".");
                }
                bufferDelayable.append(prefix.toUpperCase() + "VAR." + prefix.toUpperCase() + "TYPE");
                bufferEta.append(prefix.toUpperCase() + "VAR." + prefix.toUpperCase() + "TYPE");
            }
        }

        bufferDelayable.append("\n");
        // The double newline separates these declarations from the input and output channels
        // appended after them.
        bufferEta.append("\n\n");
        return bufferDelayable.toString() + bufferEta.toString();
    }

    /**
     * Generate the input and output channels.
     *
     * @param dfrs {the DFRS object to extract the list of inputs and outputs}
     * @param prefix {String prefix used in the CSP model}
     */
    private static String generateInputOutputChannels(DFRS dfrs, String prefix) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("channel input: ");
        // One VAR.TYPE pair per input, joined by ".". For example, two inputs give "channel input:
        // VAR.TYPE.VAR.TYPE".
        for (int i = 0; i < dfrs.getInputList().size(); i++) {
            if (i != 0) {
                buffer.append(".");
            }
            buffer.append(prefix.toUpperCase() + "VAR." + prefix.toUpperCase() + "TYPE");
        }
        buffer.append("\n");

        buffer.append("channel output: ");
        for (int i = 0; i < dfrs.getOutputList().size(); i++) {
            if (i != 0) {
                buffer.append(".");
            }
            buffer.append(prefix.toUpperCase() + "VAR." + prefix.toUpperCase() + "TYPE");
        }
        buffer.append("\n\n");

        return buffer.toString();
    }

    /**
     * Generates the list of all types (values, ranges, and tags) used in the CSP model and used in the memory CSP terms.
     *
     * @param dfrs {the DFRS object to extract the list of input, output, and timer variables}
     * @param prefix {String prefix used in the CSP model}
     * @param isTraceEnumerator {boolean indicating if the trace enumeration optimization was applied}
     * @param maxK {int related to the maximum length of trace that will be extracted from the CSP model}
     */
    private static String generateValues(DFRS dfrs, String prefix, boolean isTraceEnumerator, int maxK) throws DorroRioException {
        List<String> values = new ArrayList<>();
        List<String> ranges = new ArrayList<>();
        List<String> tags = new ArrayList<>();

        //Only the inputs and outputs are generated; timers are only listed in a CSP comment.
        List<Variable> inputAndOutputVariables = new ArrayList<>();
        inputAndOutputVariables.addAll(dfrs.getInputList());
        inputAndOutputVariables.addAll(dfrs.getOutputList());

        // Timers get no values, ranges or tags; their names only appear in this CSP comment.
        String valuesCSP = "-- timers: ";

        for (Variable variable : dfrs.getTimerList()) {
            // The separator is decided by the first position equal to the timer, so only the first
            // listed timer has no leading ", ".
            if (dfrs.getTimerList().indexOf(variable) != 0) {
                valuesCSP += ", ";
            }
            valuesCSP += variable.getName();
        }

        valuesCSP += "\n";

        for (Variable var : inputAndOutputVariables) {
            // Only INTEGER variables get their own values set, range and tag. BOOLEAN variables
            // share the B type added below, and any other type aborts the generation.
            if (var.getType() == VariableType.INTEGER) {
                String tagName = prefix + "I_" + var.getName();
                String listOfValues = "";
                String rangeOfValues = "";

                Iterator<String> possibleValuesIt = var.getExpectedValues().iterator();

                // Documents the index of each expected value, e.g. "-- p_x values = {0 = low, 1 =
                // high}". Non-numeric values are replaced by these indexes below.
                valuesCSP += "-- " + prefix + var.getName() + " values = {";

                for (int i = 0; i < var.getExpectedValues().size(); i++) {
                    if (i > 0) {
                        valuesCSP += ", ";
                    }
                    valuesCSP += i + " = " + var.getExpectedValues().get(i);
                }

                valuesCSP += "}\n";
                // The first value is handled apart so the lists start without a separator. With no
                // expected values both sets stay empty.
                if (possibleValuesIt.hasNext()) {
                    String value = possibleValuesIt.next();

                    // A symbolic value is written as its position. indexOf returns the first
                    // occurrence, so repeated names share one index.
                    if (!DFRSUtil.isInteger(value) && !DFRSUtil.isFloat(value) && !DFRSUtil.isBoolean(value)) {
                        //Using the position instead
                        value = String.valueOf(var.getExpectedValues().indexOf(value));
                    }

                    listOfValues = value;
                    rangeOfValues = tagName + "." + value;
                }

                while (possibleValuesIt.hasNext()) {
                    String value = possibleValuesIt.next();

                    if (!DFRSUtil.isInteger(value) && !DFRSUtil.isFloat(value) && !DFRSUtil.isBoolean(value)) {
                        //Using the position instead
                        value = String.valueOf(var.getExpectedValues().indexOf(value));
                    }

                    listOfValues += ", " + value;
                    rangeOfValues += ", " + tagName + "." + value;
                }

                // With prefix "p_" and values [0, 5]: "p_x_values = {0, 5}", "p_range(p_I_x) =
                // {p_I_x.0, p_I_x.5}" and "p_tag(p_I_x._) = p_I_x".
                values.add(prefix + var.getName() + "_values" + " = {" + listOfValues + "}\n");
                ranges.add(prefix + "range" + "(" + tagName + ") = {" + rangeOfValues + "}\n");
                tags.add(prefix + "tag" + "(" + tagName + "._) = " + tagName + "\n");

            } else if (var.getType() == VariableType.FLOAT) {
                throw new DorroRioException("Float numbers are not yet supported in the CSP level");
            } else if (var.getType() != VariableType.BOOLEAN) {
                throw new DorroRioException("Type not expected in the CSP level: " + var.getType());
            }
        }

        //Boolean type by default
        ranges.add(prefix + "range" + "(" + prefix + "B) = {" + prefix + "B.false, " + prefix + "B.true}\n");
        tags.add(prefix + "tag" + "(" + prefix + "B._) = " + prefix + "B\n");

        // Adds the trace counter k with values 1..maxK. For maxK = 3 the sets are {1, 2, 3} and
        // {I_k.1, I_k.2, I_k.3}; maxK below 1 leaves them empty.
        if (isTraceEnumerator) {
            String tagName = "I_k";
            String listOfValues = "";
            String rangeOfValues = "";
            for (int k = 1; k <= maxK; k++) {
                if (k > 1) {
                    listOfValues += ", ";
                    rangeOfValues += ", ";
                }
                listOfValues += k;
                rangeOfValues += tagName + "." + k;
            }
            values.add(prefix + "k_values" + " = {" + listOfValues + "}\n");
            ranges.add(prefix + "range" + "(" + tagName + ") = {" + rangeOfValues + "}\n");
            tags.add(prefix + "tag" + "(" + tagName + "._) = " + tagName + "\n");
        }

        // All value sets come first, then all ranges, then all tags, each group in variable order.
        valuesCSP += "\n";
        for (String value : values) {
            valuesCSP += value;
        }

        for (String range : ranges) {
            valuesCSP += range;
        }

        for (String tag : tags) {
            valuesCSP += tag;
        }
        valuesCSP += "\n";

        return valuesCSP;
    }

    /**
     * Generates the CSP term of the types of the inputs and outputs.
     *
     * @param dfrs {DFRS object with the list of inputs and outputs}
     * @param prefix {String prefix used in the CSP model}
     * @param isTraceEnumerator {boolean indicating if the trace enumeration optimization was applied}
     */
    private static String generateTypes(DFRS dfrs, String prefix, boolean isTraceEnumerator) {
        // null means no constructor has been written yet; it decides between emitting the datatype
        // header and " | ".
        String typesCSP = null;

        //Only input and output variables contribute to the TYPE CSP term.
        List<Variable> inputAndOutputVariables = new ArrayList<>();
        inputAndOutputVariables.addAll(dfrs.getInputList());
        inputAndOutputVariables.addAll(dfrs.getOutputList());

        for (Variable var : inputAndOutputVariables) {
            if (var.getType() == VariableType.INTEGER) {
                String tagName = prefix + "I_" + var.getName();
                if (typesCSP == null) {
                    typesCSP = "datatype " + prefix.toUpperCase() + "TYPE" + " = ";
                } else {
                    typesCSP += " | ";
                }
                typesCSP += tagName + "." + prefix + var.getName() + "_values";
            }
        }

        //Boolean type by default
        if (typesCSP == null) {
            // Without INTEGER variables the type has only the boolean constructor. With integers x
            // and y and prefix "p_": "datatype P_TYPE = p_I_x.p_x_values | p_I_y.p_y_values |
            // p_B.Bool".
            typesCSP = "datatype " + prefix.toUpperCase() + "TYPE" + " = " + prefix + "B.Bool";
        } else {
            typesCSP += " | " + prefix + "B.Bool";
        }

        if (isTraceEnumerator) {
            typesCSP += " | " + "I_k." + prefix + "k_values";
        }

        typesCSP += "\n";

        return typesCSP;
    }

    /**
     * Generates the CSP term of variables and bindings present in the CSP model.
     *
     * @param dfrs {DFRS object with the list of inputs and outputs}
     * @param prefix {String prefix used in the CSP model}
     * @param isTraceEnumerator {boolean indicating if the trace enumeration optimization was applied}
     */
    private static VariableAndEtaBinding generateVariablesAndInitialBinding(DFRS dfrs, String prefix, boolean isTraceEnumerator) throws DFRSGeneratorException {
        Map<String, String> etaBinding = new HashMap<>();
        List<String> variableList = new ArrayList<>();

        // The order of inputs, then outputs, then timers fixes the order of VAR constructors and
        // of the initial binding.
        List<Variable> iotVariables = new ArrayList<>();
        iotVariables.addAll(dfrs.getInputList());
        iotVariables.addAll(dfrs.getOutputList());
        iotVariables.addAll(dfrs.getTimerList());

        //initial default binding
        for (Variable var : iotVariables) {
            //Note that we need to avoid to add duplicated variables here. We might have output and input with the same name,
            //for example, and only one of those should be considered at this level.
            if (!variableList.contains(prefix + var.getName())) {
                variableList.add(prefix + var.getName());
            }
        }

        StringBuffer etaBindingBuffer = new StringBuffer();
        // Etas are numbered from 1 in the order their timed guards are first met.
        int timedGuardCounter = 1;

        //Extracting etas for each timed guard, adding old variables
        for (Function function : dfrs.getFunctions().values()) {
            for (GuardPair guards : function.getGuardActionsMap().keySet()) {
                if (!guards.getTimedGuard().isEmpty()) {
                    // The prefix notation is the key, so equal timed guards in different functions
                    // share one eta.
                    if (!etaBinding.containsKey(guards.getTimedGuard().toPrefixNotation())) {
                        //Dealing with eta variables
                        String etaName = prefix + "eta" + timedGuardCounter;
                        String timedGuard = guards.getTimedGuard().toPrefixNotation();
                        // Newlines are flattened only for the one-line CSP comment; the map key
                        // keeps the unflattened text.
                        timedGuard = timedGuard.replaceAll("\n", " ");
                        etaBindingBuffer.append("-- " + etaName + " |-> " + timedGuard + "\n");
                        variableList.add(etaName);
                        etaBinding.put(guards.getTimedGuard().toPrefixNotation(), etaName);
                        timedGuardCounter++;
                    }
                }

                //Dealing with old variables
                if (!guards.getStaticGuard().isEmpty()) {
                    TerminalVariableFinderVisitor visitor = new TerminalVariableFinderVisitor();
                    guards.getStaticGuard().getGuardExpression().visit(visitor, null);
                    List<String> terminals = visitor.getTerminalNames();

                    for (String terminal : terminals) {
                        // Each old_ terminal is added once, with the prefix, after the variables
                        // already listed.
                        if (terminal.startsWith("old_") && !variableList.contains(prefix + terminal)) {
                            variableList.add(prefix + terminal);
                        }
                    }
                }
            }
        }

        //MEMORY INFORMATION
        String variables = prefix + "funTrans";
        String binding = "";

        for (String variable : variableList) {
            variables += " | ";
            variables += variable;

            String auxName = variable;

            // old_x takes the initial value of x.
            if (auxName.startsWith(prefix + "old_")) {
                //Old variables take the initial value of their base variable
                auxName = prefix + auxName.substring((prefix + "old_").length());
            }

            String initialValue = null;

            Variable var = null;

            // Etas and any name ending in "timer" are classified by name alone and start as
            // B.false.
            if (!auxName.startsWith(prefix + "eta") && !auxName.endsWith("timer")) {
                //Finding the variable on inputs and outputs.
                var = CSPUtil.getFromVariableListByPrefixedName(dfrs.getInputList(), auxName, prefix);

                //If it is not an input, then it is an output
                if (var == null) {
                    // The name must be found in the inputs or the outputs; otherwise var stays
                    // null and getType() below throws NullPointerException.
                    var = CSPUtil.getFromVariableListByPrefixedName(dfrs.getOutputList(), auxName, prefix);
                }

                auxName = auxName.substring(prefix.length());

                if (var.getType() == VariableType.INTEGER) {
                    //Numeric initial values are indexes into the expected values
                    if (var.getOriginalExpectedValues().get(0).matches("-?\\d+(\\.\\d+)?")) {
                        initialValue = prefix + "I_" + auxName + "." + var.getExpectedValues().get(Integer.parseInt(var.getInitialValue()));
                    } else {
                        initialValue = prefix + "I_" + auxName + "." + var.getInitialValue();
                    }
                } else {
                    // Every non-INTEGER variable that reaches here is bound as a boolean.
                    initialValue = prefix + "B." + var.getInitialValue();
                }

            } else {
                //Etas and timers start as false
                initialValue = prefix + "B.false";
            }

            // Every pair ends with ", " because the funTrans pair is always appended last.
            binding += "(" + variable + ", " + initialValue + "), ";
        }

        binding += "(" + prefix + "funTrans" + ", " + prefix + "B.false)";

        // k starts at I_k.1, the lowest value of its range.
        if (isTraceEnumerator) {
            variables += " | k";
            binding += ", (k, I_k.1)";
        }

        // For example: "datatype P_VAR = p_funTrans | p_x | p_eta1". funTrans is always the first
        // constructor.
        String variablesCSP = "datatype " + prefix.toUpperCase() + "VAR" + " = " + variables + "\n";

        String bindingCSP = prefix + "initialBinding" + " = {" + binding + "}\n";

        VariableAndEtaBinding ret = new VariableAndEtaBinding();

        ret.setVariablesCSP(variablesCSP);
        ret.setBindingCSP(bindingCSP);
        ret.setEtaBinding(etaBinding);
        ret.setEtaBindingComment(etaBindingBuffer.toString());
        ret.setVariables(variableList);

        return ret;
    }

    /**
     * Generates the CSP term to inspect the memory for the output variables
     *
     * @param dfrs {DFRS object with the list of outputs}
     * @param prefix {String prefix used in the CSP model}
     */
    public static String generateInspectMemoryProcess(DFRS dfrs, String prefix) {
        String prefixUpp = prefix.toUpperCase();

        //Inspect memory process
        String inspectCSP = prefixUpp + "INSPECT_MEM" + " =\n";
        String guard = "";

        // Reads the current and the primed value of each output. The guard holds when at least one
        // pair differs.
        for (Variable var : dfrs.getOutputList()) {
            String tagName = CSPUtil.findTagNameByPrefixedName(var.getName(), dfrs, prefix);
            inspectCSP += "\t" + prefix + "get!" + prefix + var.getName() + "?" + tagName + "." + prefix + "v_" + var.getName() + " ->\n";

            inspectCSP += "\t" + prefix + "get!" + prefix + "primed_" + var.getName() + "?" + tagName + "." + prefix + "v_" + "primed_" + var.getName() + " ->\n";

            if (!guard.equals("")) {
                guard += " or ";
            }
            guard += "not(" + prefix + "v_" + var.getName() + " == " + prefix + "v_" + "primed_" + var.getName() + ")";
        }

        inspectCSP += "\tif(" + guard + ") then\n";

        //Creating the call to the UPDATE_MEM process
        inspectCSP += "\t\t" + prefixUpp + "UPDATE_MEM(";

        // Arguments follow output-list order, matching the out1..outN parameters of UPDATE_MEM.
        for (Variable var : dfrs.getOutputList()) {
            String tagName = CSPUtil.findTagNameByPrefixedName(var.getName(), dfrs, prefix);
            if (dfrs.getOutputList().indexOf(var) != 0) {
                inspectCSP += ", ";
            }

            inspectCSP += tagName + "." + prefix + "v_" + "primed_" + var.getName();
        }

        // Memory is updated and FUN is run again only when some output changed; otherwise the
        // process ends with SKIP.
        inspectCSP += ")\n\t\t; " + prefixUpp + "FUN\n";
        inspectCSP += "\telse SKIP\n\n";

        return inspectCSP;
    }

    /**
     * Generates the CSP term to update the memory with the new values for the output variables
     *
     * @param dfrs {DFRS object with the list of outputs}
     * @param variablesCSP {list of memory variables}
     * @param prefix {String prefix used in the CSP model}
     */
    public static String generateUpdateMemoryProcess(DFRS dfrs, List<String> variablesCSP, String prefix) {
        String prefixUpp = prefix.toUpperCase();

        //Update memory process
        String updateCSP = prefixUpp + "UPDATE_MEM" + "(";
        // Parameters are named out1..outN by position in the output list.
        for (int i = 0; i < dfrs.getOutputList().size(); i++) {
            if (i != 0) {
                updateCSP += ", ";
            }
            updateCSP += "out" + (i + 1);
        }

        updateCSP += ") =\n";
        List<String> oldVariablesList = getOldVariablesFromMemoryCSP(variablesCSP, prefix);

        StringBuffer outBuffer = new StringBuffer("\toutput.");
        for (Variable variable : dfrs.getOutputList()) {
            // When an old_ copy of the output exists, its current value is read and saved into
            // old_ before the new value is set. Swapping these steps would store the new value in
            // old_.
            if (oldVariablesList.contains(prefix + "old_" + variable.getName())) {
                updateCSP += "\t" + prefix + "get" + "!" + prefix + variable.getName() + "?" + prefix + "v_" + variable.getName() + " ->\n";
                updateCSP += "\t" + prefix + "set" + "!" + prefix + "old_" + variable.getName() + "!" + prefix + "v_" + variable.getName() + " ->\n";
            }

            updateCSP += "\t" + prefix + "set" + "!" + prefix + variable.getName() + "!" + "out" + (dfrs.getOutputList().indexOf(variable) + 1) + " ->\n";

            // Two outputs a and b give "output.a.out1.b.out2 -> SKIP".
            outBuffer.append(prefix + variable.getName() + "." + "out" + (dfrs.getOutputList().indexOf(variable) + 1));

            if (dfrs.getOutputList().indexOf(variable) != dfrs.getOutputList().size() - 1) {
                outBuffer.append(".");
            }
        }

        outBuffer.append(" -> SKIP\n\n");

        updateCSP += outBuffer.toString();

        return updateCSP;
    }

    /**
     * Gets from the memory list of variables the ones containing "old_".
     *
     * @param variablesCSP {list of memory variables}
     * @param prefix {String prefix used in the CSP model}
     */
    public static List<String> getOldVariablesFromMemoryCSP(List<String> variablesCSP, String prefix) {
        List<String> oldVariables = new ArrayList<String>();

        for (String variable : variablesCSP) {
            // Matches "old_" anywhere in the name, so prefixed entries such as p_old_x are kept as
            // they are.
            if (variable.contains("old_")) {
                oldVariables.add(variable);
            }
        }

        return oldVariables;
    }
}
