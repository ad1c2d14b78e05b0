package com.zenvafen.mahadev.ringtone_2019;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the main list, one a ringtone, each showing its title. A tap opens its demoDialog.
 */
public class productAdapter extends RecyclerView.Adapter<productAdapter.ProductViewHolder> {
    private Context mCtx;
    private List<product> productList;

    public productAdapter(Context mCtx, List<product> productList) {
        this.mCtx = mCtx;
        this.productList = productList;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, final int position) {
        final product product = productList.get(position);
        holder.textViewTitle.setText(product.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the interstitial that initAds loaded at start, then the ringtone's actions.
                AdsUtils.showInterstitialAd((Activity) mCtx, AdsUtils.interstitialAd);
                // myDialog returns a dialog for the row's sound; that one is shown.
                demoDialog dialog = new demoDialog(mCtx).myDialog(product.getName(), position);
                dialog.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView textViewTitle;

        ProductViewHolder(View itemView) {
            super(itemView);
            textViewTitle = itemView.findViewById(R.id.title);
        }
    }
}
