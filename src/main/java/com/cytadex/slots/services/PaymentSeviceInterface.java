/*
 * Game code calls these methods to reach platform services: purchases by SKU, the rating prompt
 * with its stored first-rate flag, advertisements, and sharing a score by email or Facebook.
 */
package com.cytadex.slots.services;

import java.util.List;

public interface PaymentSeviceInterface {
    public void purchaseRequest(String sku);

    public void setSkuItems(List<String> skuItems);
    public void setPublicKey(String publicKey);
    void AssessmentApplication();
    public boolean isFirstRate();
    public void ShowAdvertisement();
    public void SendingEmail(double score);
    public void saveFirstaRate();
    public void PostInFacebook(double score);

   }
