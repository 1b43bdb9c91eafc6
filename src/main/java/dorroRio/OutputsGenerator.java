package dorroRio;

import dfrsModel.DFRS;
import dfrsModel.Variable;

public class OutputsGenerator {
    /**
     * This method generates a simple process to explore the outputs of the DFRS CSP model at the execution trace level.
     *
     * @param dfrs {the DFRS object to read the list of output names}
     * @param prefix {String prefix used in the CSP model}
     */
    public static String generateOutputProcess(DFRS dfrs, String prefix) {
        StringBuffer buffer = new StringBuffer();
        StringBuffer outBuffer = new StringBuffer();

        buffer.append("OUTPUTS" + " =\n");

        // Reads every output, then emits one output event, e.g. "output.a.v_a.b.v_b -> SKIP" for
        // outputs a and b with an empty prefix. The process and the output channel carry no prefix.
        for (Variable var : dfrs.getOutputList()) {
            buffer.append("\t" + prefix + "get!" + prefix + var.getName() + "?" + "v_" + var.getName() + " ->\n");

            outBuffer.append(prefix + var.getName() + "." + "v_" + var.getName());

            if (dfrs.getOutputList().indexOf(var) != dfrs.getOutputList().size() - 1) {
                outBuffer.append(".");
            }
        }

        buffer.append("\t" + "output." + outBuffer.toString() + " -> SKIP" + "\n\n");

        return buffer.toString();
    }
}
