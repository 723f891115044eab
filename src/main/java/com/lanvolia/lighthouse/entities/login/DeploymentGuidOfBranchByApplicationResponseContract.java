/*
 * A response contract that is just an ArrayList of strings and adds no members.
 */
package com.lanvolia.lighthouse.entities.login;

import java.util.ArrayList;

public class DeploymentGuidOfBranchByApplicationResponseContract extends ArrayList<String> {
}
