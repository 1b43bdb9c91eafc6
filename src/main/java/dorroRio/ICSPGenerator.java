package dorroRio;

import brimeNo.DorroRioException;

import dfrsModel.DFRS;

/**
 * Interface for all CSP generators.
 * 
 */
public interface ICSPGenerator {

	/**
	 * Converts the given DFRS model to a CSP model.
	 * 
	 * @param dfrs
	 *            the DFRS model
	 * @param prefix
	 *            prefix to use for CSP definitions
	 * @param outputPath
	 *            path where the CSP file resides
	 * @param outputFile
	 *            name of the output CSP file; it is assumed that the file has no
	 *            extension
	 * @throws DorroRioException
	 *             if problems occur
	 */
	public void generateCSP(DFRS dfrs, String prefix, String outputPath, String outputFile) throws DorroRioException;
}
