package brimeNo;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * It is a util class, offering methods to facilitate the CSP Generation.
 */
public final class CSPUtil {

  private CSPUtil() {
    
  }
  
  /**
   * It transforms the var name removing the spaces, the resulting name is without spaces and with an '_' instead the spaces.
   * 
   * @param string
   * @return a new string
   */
  public static String removeSpaces(String string) {
    // The regex " " matches only the plain space character. Tabs and other whitespace are kept.
    return string.replaceAll(" ", "_");
  }
  
  /**
   * It transforms the string name removing the hyphen, the resulting String is without hyphen and with an '_' instead the hyphen.
   * 
   * @param string
   * @return a new string
   */
  public static String removeHyphen(String string) { 
    // The hyphen is literal in this regex, so "a-b-c" becomes "a_b_c".
    string = string.replaceAll("-", "_"); 
    return string; 
  }
  
  /**
   * It transforms the DFRS object removing, from the DFRS variables and Guards, the Hyphen, the resulting object is without hyphen and with an '_' instead the hyphen.
   * 
   * @param dfrs
   * @return a new valid dfrs variable and guards names.
   */
  public static DFRS removeHyphenDFRS(DFRS dfrs) {
      List<Variable> variables = new ArrayList<>();
      variables.addAll(dfrs.getInputList());
      variables.addAll(dfrs.getOutputList());
      variables.addAll(dfrs.getTimerList());
      
      for (Variable var : variables) {
          var.setName(CSPUtil.removeHyphen(var.getName()));
      }
      // The visitor holds no state, so one instance serves every guard and statement.
      GuardRemoveHyphenVisitor visitor = new GuardRemoveHyphenVisitor();
      Map<String, Function> newFunctions = new HashMap<>();
      for (String functionName : dfrs.getFunctions().keySet()) {
          Function f = dfrs.getFunctions().get(functionName);
          Function newF = new Function();

          Map<GuardPair, List<Statement>> newGuardActionsMap = new HashMap<>();
          Set<GuardPair> guards = f.getGuardActionsMap().keySet();
          for (GuardPair guard : guards) {
              // Spaces become underscores first, then hyphens, so "my-guard 1" becomes
              // "my_guard_1".
              guard.setId(CSPUtil.removeHyphen(CSPUtil.removeSpaces(guard.getId())));
              try {
                  visitor.visit(guard.getStaticGuard().getGuardExpression());
                  visitor.visit(guard.getTimedGuard().getGuardExpression());
              } catch (DFRSGeneratorException e) {
                  e.printStackTrace();
              }
              for (Statement stmt : f.getGuardActionsMap().get(guard)) {
                  stmt.setVariable(CSPUtil.removeHyphen(stmt.getVariable()));
                  try {
                      visitor.visit(stmt.getExpression());
                  } catch (DFRSGeneratorException e) {
                      e.printStackTrace();
                  }
              }
              // The new map reuses the same guard and statement objects as the old one.
              newGuardActionsMap.put(guard, f.getGuardActionsMap().get(guard));
          }
          newF.setGuardActionsMap(newGuardActionsMap);

          // Function keys are renamed too. Two names differing only by hyphen versus underscore
          // collapse into one entry, and the later one wins.
          newFunctions.put(CSPUtil.removeHyphen(functionName), newF);
      }
      dfrs.setFunctions(newFunctions);
      return dfrs;
  }
  
  /**
   * It finds the tag name of a specific name variable in the dfrs structure. It finds according the tag prefixed mentioned.
   * 
   * @param name to find the tag
   * @param dfrs struct to find within
   * @param prefix of the tag
   * @return tag name
   */
  public static String findTagName(String name, DFRS dfrs, String prefix) {
    String tagName = null;

    String auxName = name;
    if (auxName.startsWith("primed_")) {
      auxName = auxName.substring("primed_".length());
    } else if (auxName.startsWith("old_")) {
      auxName = auxName.substring("old_".length());
    }

    if (auxName.startsWith("eta") || auxName.endsWith("timer")) {
      tagName = prefix + "B";
    } else {
      Variable var = getFromVariableListByName(dfrs.getInputList(), auxName);
      if (var == null) {
        var = getFromVariableListByName(dfrs.getOutputList(), auxName);
      }
      if (var.getType() == VariableType.INTEGER) {
        tagName = prefix + "I_" + auxName;
      } else {
        tagName = prefix + "B";
      }
    }

    return tagName;
  }
  
  /**
   * It finds the tag name of a specific name variable in the dfrs structure.
   * 
   * @param name to find the tag
   * @param dfrs struct to find within
   * @param prefix of the tag
   * @return tag name
   */
  public static String findUnprefixedTagName(String name, DFRS dfrs, String prefix) {
    String tagName = null;

    String auxName = name;
    if (auxName.startsWith("primed_")) {
      auxName = auxName.substring("primed_".length());
    } else if (auxName.startsWith("old_")) {
      auxName = auxName.substring("old_".length());
    }

    if (auxName.startsWith(prefix + "eta") || auxName.endsWith("timer")) {
      tagName = "B";
    } else {
      Variable var = getFromVariableListByName(dfrs.getInputList(), auxName);
      if (var == null) {
        var = getFromVariableListByName(dfrs.getOutputList(), auxName);
      }
      if (var.getType() == VariableType.INTEGER) {
        tagName = "I_" + auxName;
      } else {
        tagName = "B";
      }
    }

    return tagName;
  }
  
  /**
   * It finds the tag name of a specific name variable in the dfrs structure.
   * 
   * @param name to find the tag
   * @param dfrs struct to find within
   * @param prefix of the tag
   * @return tag name
   */
  public static String findInputTagName(String name, DFRS dfrs, String prefix) {
    String tagName = null;
    String auxName = name;
    if (auxName.startsWith("primed_")) {
      auxName = auxName.substring("primed_".length());
    } else if (auxName.startsWith("old_")) {
      auxName = auxName.substring("old_".length());
    }

    if (auxName.startsWith("eta") || auxName.endsWith("timer")) {
      tagName = prefix + "B";
    } else {
      Variable var = getFromVariableListByName(dfrs.getInputList(), auxName);
      if (var.getType() == VariableType.INTEGER) {
        tagName = prefix + "I_" + auxName;
      } else {
        tagName = prefix + "B";
      }
    }

    return tagName;
  }
  
  /**
   * It finds the tag name of a specific name variable in the dfrs structure.
   * 
   * @param name to find the tag
   * @param dfrs struct to find within
   * @param prefix of the tag
   * @return tag name
   */
  public static String findTagNameByPrefixedName(String name, DFRS dfrs, String prefix) {

    String tagName = null;

    String auxName = name;
    if (auxName.startsWith("primed_")) {
      auxName = auxName.substring("primed_".length());
    } else if (auxName.startsWith("old_")) {
      auxName = auxName.substring("old_".length());
    }

    if (auxName.startsWith("eta") || auxName.endsWith("timer")) {
      tagName = prefix + "B";
    } else {
      auxName = prefix + auxName;
      Variable var = getFromVariableListByPrefixedName(dfrs.getInputList(), auxName, prefix);
      if (var == null) {
        var = getFromVariableListByPrefixedName(dfrs.getOutputList(), auxName, prefix);
      }
      auxName = auxName.substring(prefix.length());
      if (var.getType() == VariableType.INTEGER) {
        tagName = prefix + "I_" + auxName;
      } else {
        tagName = prefix + "B";
      }
    }

    return tagName;
  }
  
  /**
   * Returns the first variable whose name matches exactly, or null when there is none.
   */
  public static Variable getFromVariableListByName(List<Variable> variableList, String varName) {

    Variable ret = null;

    for (Variable var : variableList) {
      if (var.getName().equals(varName)) {
        ret = var;
        break;
      }
    }
    return ret;
  }

  /**
   * Returns the first variable whose name, with the prefix before it, equals varName, or null.
   */
  public static Variable getFromVariableListByPrefixedName(List<Variable> variableList, String varName, String prefix) {

    Variable ret = null;

    for (Variable var : variableList) {
      String aux = prefix + var.getName();
      if (aux.equals(varName)) {
        ret = var;
        break;
      }
    }
    return ret;
  }

}
