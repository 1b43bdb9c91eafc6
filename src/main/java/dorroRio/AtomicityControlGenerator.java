/*
 * Emits CSP text declaring begin and end channels over indices 0 to n-1, where n is the number of
 * functions, plus a looping process that pairs each begin with an end of the same index.
 */
package dorroRio;

import dfrsModel.DFRS;

public class AtomicityControlGenerator {
	
	public static String generateAtomicityControlProcess(DFRS dfrs) {
		
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("channel begin_atomic_block, end_atomic_block: {");
		for(int i = 0; i < dfrs.getFunctions().size(); i++) {
			// The last index closes the set, so three functions give {0, 1, 2}.
			if(i == dfrs.getFunctions().size() - 1) {
				buffer.append(i + "}\n");
			} else {
				buffer.append(i + ", ");
			}
		}
		
		buffer.append("ATOMICITY_CONTROL = ");
		// The input ?ID binds the index, so the end event must carry the same value.
		buffer.append("begin_atomic_block?ID -> end_atomic_block.ID -> ");
		buffer.append("ATOMICITY_CONTROL\n\n");
		
		return buffer.toString();
	}
	
}
