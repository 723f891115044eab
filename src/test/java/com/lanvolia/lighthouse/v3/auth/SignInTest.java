package com.lanvolia.lighthouse.v3.auth;

import static org.junit.Assert.assertEquals;

import com.lanvolia.lighthouse.JobTestBase;
import com.lanvolia.lighthouse.MainMenuActivity;
import com.lanvolia.lighthouse.v3.context.LighthouseContextContainer;

import org.junit.Test;

public class SignInTest extends JobTestBase {

    @Test
    public void signsInThroughFirmAndBranchToTheMainMenu() {
        MainMenuActivity menu = signIn("ayse", "Nurse#2024");
        assertEquals(1, LighthouseContextContainer.getCurrent().getUser().getFirmId());
    }
}
