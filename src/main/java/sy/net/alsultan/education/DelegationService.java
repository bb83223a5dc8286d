/*
 * Service that adds nothing to DelegationServiceBase; its onCreate only calls the base.
 */
package sy.net.alsultan.education;

import base.DelegationServiceBase;

public class DelegationService extends DelegationServiceBase {
    @Override public void onCreate() { super.onCreate(); }
}
