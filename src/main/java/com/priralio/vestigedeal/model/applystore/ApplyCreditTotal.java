package com.priralio.vestigedeal.model.applystore;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "totals" object of ApplyCreditData. Callers only check that it is present, so none of its
 * keys is mapped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplyCreditTotal {
}
