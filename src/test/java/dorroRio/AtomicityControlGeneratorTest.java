/*
 * Checks the atomicity control process generated for a DFRS with three functions.
 */
package dorroRio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dfrsModel.DFRS;
import dfrsModel.Function;

import org.junit.jupiter.api.Test;

class AtomicityControlGeneratorTest {

	@Test
	void theChannelTypeListsOneIdPerFunction() {
		DFRS dfrs = new DFRS();
		dfrs.getFunctions().put("a", new Function());
		dfrs.getFunctions().put("b", new Function());
		dfrs.getFunctions().put("c", new Function());

		// The ids run from 0 to the number of functions minus one, here 0, 1, 2. The function
		// names a, b and c do not appear in the text.
		assertEquals("channel begin_atomic_block, end_atomic_block: {0, 1, 2}\n"
				+ "ATOMICITY_CONTROL = begin_atomic_block?ID -> end_atomic_block.ID -> ATOMICITY_CONTROL\n\n",
				AtomicityControlGenerator.generateAtomicityControlProcess(dfrs));
	}
}
