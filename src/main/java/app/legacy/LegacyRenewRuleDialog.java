/*
 * Declares an empty subclass that inherits everything from LegacyRenewRuleBase.
 */
package app.legacy;

public class LegacyRenewRuleDialog
      extends LegacyRenewRuleBase
{

}
