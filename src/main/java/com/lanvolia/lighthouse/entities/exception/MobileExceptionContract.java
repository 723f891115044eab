/*
 * Error report carrying a message and a list of recipient email addresses.
 */
package com.lanvolia.lighthouse.entities.exception;

import java.util.List;

public class MobileExceptionContract
{
    public String Message;
    public List<String> RecipientEmailList;
}
