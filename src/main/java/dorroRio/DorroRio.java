package dorroRio;

import brimeNo.DorroRioException;
import brimeNo.CSPUtil;

import velviNo.MemoryAndEtaBinding;
import velviNo.ProcessesCSPAndResetEvents;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.DFRS;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.GregorianCalendar;

/**
 * This class generates the CSP model of the DFRS and writes it into a file.
 * 
 *
 */
public final class DorroRio implements ICSPGenerator{

	
	
	/**
	 * The folder, where the related CSP model is generated.
	 */
	public static final String OUTPUT_FOLDER = File.separator + "CSPm" + File.separator;
	
	/**
	 * This method generates the CSP model for a DFRS and writes it into a file.
	 * Each timed guard is assigned a boolean variable.
	 * @param dfrs the DFRS for which the CSP model should be generated
	 * @param prefix the prefix related to the model.
	 * @param workDirectory the directory where the CSPm folder should be generated
	 * @param fileName the name of the generated CSP file.
	 * @throws DorroRioException the CSP generator exception
	 */
	@Override
	public void generateCSP(DFRS dfrs, String prefix, String workDirectory, String fileName) throws DorroRioException {
		
		//For measuring the total time for generating the CSP model
		GregorianCalendar start = new GregorianCalendar();

		
		try {
			//Generates the new DFRS by removing the hyphens which are available in variable names
			dfrs = CSPUtil.removeHyphenDFRS(dfrs);
			
			//The memory slots are allocated inside the memory process.
			//Each memory slot is bound to a given variable.
			//The timers are also bound to the memory.
			MemoryAndEtaBinding memoryAndEtaBinding = MemoryGenerator.generateMemory(dfrs, prefix, false, 3);
			
			//Synchronization process denoting that the curent assignment to the input variables should be done,
			//in concert with the process denoting the whole behavior of the system.
			String environmentCSP = InputsGenerator.generateEnvironmentSynchronization(dfrs, memoryAndEtaBinding.getVariables(), prefix);
			
			//Generates the available behaviours of the system, when the guards are enabled and the variables have their relevant values.
			ProcessesCSPAndResetEvents processCSPAndresetEvents = BehaviourGenerator.generateSystemBehaviourProcesses(dfrs, memoryAndEtaBinding.getVariables(), memoryAndEtaBinding.getEtaBinding(), prefix);
			
			//Generates the process for time progression.
			String delayCSP = DelayGenerator.generateDelayProcess(dfrs, memoryAndEtaBinding.getVariables(), memoryAndEtaBinding.getEtaBinding(), prefix, false);
		
			//To change the state, upon execution of transitions.
			String funTransitionsCSP = FunTransGenerator.generateFunProcess(dfrs, memoryAndEtaBinding.getVariables(), memoryAndEtaBinding.getEtaBinding(), prefix);
		
			//Generates the FUN process.
			String funCSP = FunGenerator.generateFunProcess(dfrs, prefix);
			
			//Generates the process for the outputs.
			String outputCSP = OutputsGenerator.generateOutputProcess(dfrs, prefix);
			
			String specificationCSP = StaticCodeGenerator.generateSpecificationProcess(dfrs, prefix, false);
			
			
			String systemCSP = StaticCodeGenerator.generateSystemProcess(prefix, false, 0);
			
			//Generates the tio processes.
			String csptioProcess =  CSPTIOProcessGenerator.generateCSPTIOProcess(dfrs, processCSPAndresetEvents.getResetEvents(), prefix);
			//Finds the final CSP code and adds the appropriate processes to the entire model.
			
			String csp =  memoryAndEtaBinding.getMemoryCSP() + environmentCSP + processCSPAndresetEvents.getProcessesCSP() + delayCSP + funTransitionsCSP +  funCSP + outputCSP + specificationCSP + systemCSP + csptioProcess;
			
			String folder = workDirectory + OUTPUT_FOLDER;
			
			//Generates the new directory
			File directory = new File(folder);
			//Makes all the necessary directories for the folder.
			directory.mkdirs();
			
			// Spaces are removed from the file name only, not from the folder path.
			fileName = CSPUtil.removeSpaces(fileName);
			//Creates a file for the CSP model
			File destFile = new File(folder + fileName + ".csp");

			//For writing the CSP model; the writer is closed even when writing fails
			try (FileWriter fileWriter = new FileWriter(destFile)) {
				fileWriter.write(csp);
			}
		} catch (DFRSGeneratorException e) {
			// Only the message is kept, and the original exception is not attached as the cause.
			throw new DorroRioException(e.getMessage());
		} catch (IOException e) {
			throw new DorroRioException(e.getMessage());
		}
		
		GregorianCalendar end = new GregorianCalendar();
		
		// Elapsed milliseconds, printed only when generation succeeds.
		System.out.println("Time to generate CSP model: " + (end.getTimeInMillis()-start.getTimeInMillis()));
		
	}
	
	
	
}
