package com.lanvetro.mobile.service.retro.model.premier;

/**
 * Whether the given email may take the student membership.
 */
public class PremierEligibilityResult {
    public boolean success;
    public String message;
}
