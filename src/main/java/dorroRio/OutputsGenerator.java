package dorroRio;

import dfrsModel.DFRS;
import dfrsModel.Variable;

public class OutputsGenerator {
    /**
     * This method generates a simple process to explore the outputs of the DFRS CSP model at the execution trace level.
     *
     * @param dfrs {the DFRS object to read the list of output names}
     */
    public static String generateOutputProcess(DFRS dfrs) {
        StringBuffer buffer = new StringBuffer();
        StringBuffer outBuffer = new StringBuffer();

        buffer.append("OUTPUTS" + " =\n");

        // Reads every output, then emits one output event, e.g. "output.a.v_a.b.v_b -> SKIP" for
        // outputs a and b. Names carry no prefix here.
        for (Variable var : dfrs.getOutputList()) {
            buffer.append("\t" + "get!" + var.getName() + "?" + "v_" + var.getName() + " ->\n");

            outBuffer.append(var.getName() + "." + "v_" + var.getName());

            if (dfrs.getOutputList().indexOf(var) != dfrs.getOutputList().size() - 1) {
                outBuffer.append(".");
            }
        }

        buffer.append("\t" + "output." + outBuffer.toString() + " -> SKIP" + "\n\n");

        return buffer.toString();
    }
}
