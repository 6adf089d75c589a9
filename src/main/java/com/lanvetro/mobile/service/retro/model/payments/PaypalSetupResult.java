package com.lanvetro.mobile.service.retro.model.payments;

import java.util.List;

/**
 * A PayPal payment set up for an order; the approval link is where the buyer confirms it.
 */
public class PaypalSetupResult {
    public String id;
    public List<Link> links;

    public Link getApprovalfLinkFromLinks() {
        if (links == null) return null;
        for (Link link : links) {
            if ("approval_url".equals(link.rel)) return link;
        }
        return null;
    }

    public static class Link {
        public String href;
        public String rel;
    }
}
