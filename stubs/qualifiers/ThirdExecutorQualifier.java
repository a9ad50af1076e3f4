// Stand-in for one of Firebase's executor qualifier annotations (not served here).
package qualifiers;

public @interface ThirdExecutorQualifier {
}
