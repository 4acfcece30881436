/*
 * Declares an empty subclass that inherits everything from LegacyAgreementBase.
 */
package app.legacy;

public class LegacyAgreementDialog
      extends LegacyAgreementBase
{

}
